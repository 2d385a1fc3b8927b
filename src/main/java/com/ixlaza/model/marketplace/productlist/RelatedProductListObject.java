/*
 * Describes a related product list with id, type, title, slug, product count and a list of product
 * photo strings. It is filled from JSON through the Gson annotations or built by the
 * three-argument constructor, and copied across Android parcels.
 */
package com.ixlaza.model.marketplace.productlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RelatedProductListObject implements Parcelable {

    /**
     * Null by default. The parcel format records a null list with a 0 byte.
     */
    @Expose
    @SerializedName("product_photos")
    public List<String> productPhotos = null;

    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("type")
    public long type;
    @Expose
    @SerializedName("slug")
    public String slug;
    @Expose
    @SerializedName("product_count")
    public long productCount;

    /**
     * Sets only id, title and photos. type and productCount stay 0, and slug stays null, until
     * something else sets them.
     */
    public RelatedProductListObject(long id, String title, ArrayList<String> productPhotos) {
        this.id = id;
        this.title = title;
        this.productPhotos = productPhotos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, type, title, slug, a presence byte with the photos, and then product count. The
     * Parcel constructor mirrors this order exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.type);
        dest.writeString(this.title);
        dest.writeString(this.slug);
        if (this.productPhotos == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.productPhotos);
        }
        dest.writeLong(this.productCount);
    }

    protected RelatedProductListObject(Parcel in) {
        this.id = in.readLong();
        this.type = in.readLong();
        this.title = in.readString();
        this.slug = in.readString();
        // Only a byte of 1 creates the photo list; any other value leaves it null.
        if (in.readByte() == 1) {
            this.productPhotos = new ArrayList<String>();
            in.readList(this.productPhotos, String.class.getClassLoader());
        } else {
            this.productPhotos = null;
        }
        this.productCount = in.readLong();
    }

    /**
     * createFromParcel rebuilds an instance from the data written by writeToParcel.
     */
    public static final Parcelable.Creator<RelatedProductListObject> CREATOR = new Parcelable.Creator<RelatedProductListObject>() {
        @Override
        public RelatedProductListObject createFromParcel(Parcel source) {
            return new RelatedProductListObject(source);
        }

        @Override
        public RelatedProductListObject[] newArray(int size) {
            return new RelatedProductListObject[size];
        }
    };
}
