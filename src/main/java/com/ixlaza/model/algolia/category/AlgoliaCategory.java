/*
 * Holds one category search hit as Gson reads it, makes it Parcelable, and converts it into a
 * CategoryListItem for lists. Only the name and id carry over into that item; the counts, type id
 * and objectID are not used there.
 */
package com.ixlaza.model.algolia.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.category.CategoryListItem;

public class AlgoliaCategory implements Parcelable {
    @SerializedName("name") @Expose public String name;
    @SerializedName("review_count") @Expose public int reviewCount;
    @SerializedName("id") @Expose public Long id;
    @SerializedName("product_count") @Expose public int productCount;
    @SerializedName("type_id") @Expose public int typeId;
    @SerializedName("objectID") @Expose public String objectID;
    /**
     * Left out of the parcel, so an instance rebuilt from a Parcel has no highlight result.
     */
    @SerializedName("_highlightResult") @Expose public AlgoliaCategoryHighlightResult highlightResult;

    protected AlgoliaCategory(Parcel in) {
        name = in.readString();
        reviewCount = in.readInt();
        // The nullable Long id is preceded by a presence byte: 0x00 stands for null with no long
        // after it, as writeToParcel writes it.
        id = in.readByte() == 0x00 ? null : in.readLong();
        productCount = in.readInt();
        typeId = in.readInt();
        objectID = in.readString();
    }

    public static final Creator<AlgoliaCategory> CREATOR = new Creator<AlgoliaCategory>() {
        @Override
        public AlgoliaCategory createFromParcel(Parcel in) {
            return new AlgoliaCategory(in);
        }

        @Override
        public AlgoliaCategory[] newArray(int size) {
            return new AlgoliaCategory[size];
        }
    };

    public CategoryListItem convertToListItem() {
        CategoryListItem item = new CategoryListItem(this.name);
        item.id = this.id;

        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
    }
}
