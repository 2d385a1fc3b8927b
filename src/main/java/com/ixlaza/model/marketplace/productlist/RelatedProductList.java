/*
 * Describes a related product list by id, type, title, slug and product count. It is read from
 * JSON through the Gson annotations and copied across Android parcels.
 */
package com.ixlaza.model.marketplace.productlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RelatedProductList implements Parcelable {

    @Expose
    @SerializedName("type")
    public long type;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("slug")
    public String slug;
    @Expose
    @SerializedName("product_count")
    public long productCount;
    @Expose
    @SerializedName("id")
    public long id;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id first, then type, title, slug and product count, which differs from the
     * declaration order. The Parcel constructor reads the same order, so both methods must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.type);
        dest.writeString(this.title);
        dest.writeString(this.slug);
        dest.writeLong(this.productCount);
    }

    protected RelatedProductList(Parcel in) {
        this.id = in.readLong();
        this.type = in.readLong();
        this.title = in.readString();
        this.slug = in.readString();
        this.productCount = in.readLong();
    }

    public static final Parcelable.Creator<RelatedProductList> CREATOR = new Parcelable.Creator<RelatedProductList>() {
        @Override
        public RelatedProductList createFromParcel(Parcel source) {
            return new RelatedProductList(source);
        }

        @Override
        public RelatedProductList[] newArray(int size) {
            return new RelatedProductList[size];
        }
    };
}
