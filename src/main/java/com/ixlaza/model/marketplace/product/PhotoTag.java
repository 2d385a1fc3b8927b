/*
 * Describes a product tag on a photo: offsets kept as strings, the tagged product, the photo id
 * and recommended product ids. Gson fills it from the JSON keys named in SerializedName. The
 * Parcel constructor and writeToParcel move the same fields in the same order.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhotoTag implements Parcelable {

    @SerializedName("id")
    @Expose
    public long id;

    @SerializedName("x_offset")
    @Expose
    public String xOffset;

    @SerializedName("y_offset")
    @Expose
    public String yOffset;

    @SerializedName("product")
    @Expose
    public ProductListItem product;

    @SerializedName("photo_id")
    @Expose
    public long photoId;

    @SerializedName("product_recommendation_ids")
    @Expose
    public ArrayList<Long> product_recommendation_ids;

    /**
     * This protected Parcel constructor is the only one declared, so Java supplies no no-arg
     * constructor.
     */
    protected PhotoTag(Parcel in) {
        id = in.readLong();
        xOffset = in.readString();
        yOffset = in.readString();
        product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
        photoId = in.readLong();
        // A presence byte of 0x01 comes before the list; any other byte leaves
        // product_recommendation_ids null. Long's class loader is passed for reading the boxed
        // ids.
        if (in.readByte() == 0x01) {
            product_recommendation_ids = new ArrayList<Long>();
            in.readList(product_recommendation_ids, Long.class.getClassLoader());
        } else {
            product_recommendation_ids = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(xOffset);
        dest.writeString(yOffset);
        // writeValue carries the product's type so readValue can rebuild it, or null.
        dest.writeValue(product);
        dest.writeLong(photoId);
        if (product_recommendation_ids == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(product_recommendation_ids);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PhotoTag> CREATOR = new Parcelable.Creator<PhotoTag>() {
        @Override
        public PhotoTag createFromParcel(Parcel in) {
            return new PhotoTag(in);
        }

        @Override
        public PhotoTag[] newArray(int size) {
            return new PhotoTag[size];
        }
    };
}
