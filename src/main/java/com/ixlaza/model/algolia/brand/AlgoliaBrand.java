/*
 * Holds one brand search hit as Gson reads it, makes it Parcelable, and converts it into the
 * marketplace Brand shown in lists. Only name, id and slug reach the Brand; the counts, type id
 * and objectID stay behind.
 */
package com.ixlaza.model.algolia.brand;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.product.Brand;

public class AlgoliaBrand implements Parcelable {
    @SerializedName("name") @Expose public String name;
    @SerializedName("review_count") @Expose public int reviewCount;
    @SerializedName("id") @Expose public Long id;
    @SerializedName("product_count") @Expose public int productCount;
    @SerializedName("type_id") @Expose public int typeId;
    @SerializedName("objectID") @Expose public String objectID;
    @SerializedName("slug") @Expose public String slug;
    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel has it null.
     */
    @SerializedName("_highlightResult") @Expose public AlgoliaBrandHighlightResult highlightResult;

    protected AlgoliaBrand(Parcel in) {
        name = in.readString();
        reviewCount = in.readInt();
        // A presence byte precedes the id because it is a nullable Long: 0x00 means null and no
        // long follows, matching writeToParcel.
        id = in.readByte() == 0x00 ? null : in.readLong();
        productCount = in.readInt();
        typeId = in.readInt();
        objectID = in.readString();
        slug = in.readString();
    }

    public static final Creator<AlgoliaBrand> CREATOR = new Creator<AlgoliaBrand>() {
        @Override
        public AlgoliaBrand createFromParcel(Parcel in) {
            return new AlgoliaBrand(in);
        }

        @Override
        public AlgoliaBrand[] newArray(int size) {
            return new AlgoliaBrand[size];
        }
    };

    public Brand convertToListItem() {
        Brand item = new Brand(this.name);
        item.id = this.id;
        item.slug = this.slug;

        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor: name, review count, id flag and value,
     * product count, type id, objectID, slug.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(reviewCount);
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        dest.writeInt(productCount);
        dest.writeInt(typeId);
        dest.writeString(objectID);
        dest.writeString(slug);
    }
}
