/*
 * Holds one product in a user's list with its description, alternate image, timestamp and featured
 * flag. It offers display helpers and copies itself across Android parcels in a fixed field order.
 */
package com.ixlaza.model.marketplace.productlist;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixlaza.model.marketplace.product.ProductListItem;

public class UserProductListEntry implements Parcelable {
    public Long id;
    public ProductListItem product;
    public String description;
    public String alternate_image;
    public String timestamp;
    public Boolean featured;

    public UserProductListEntry(){}
    public boolean hasDescription() {
        return !TextUtils.isEmpty(description);
    }

    /**
     * Returns alternate_image when it is non-empty, else the product's image when a product is
     * set, else null. Example: an alternate image of "" with product image "p.jpg" gives "p.jpg".
     */
    public String getPicture() {
        if (!TextUtils.isEmpty(alternate_image)){
            return alternate_image;
        }else if(product != null) {
            return product.image;
        }
        return null;
    }

    /**
     * Returns "" rather than null when no product is attached.
     */
    public String getProductName() {
        return product != null ? product.name : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, timestamp, product, description, a featured byte and the alternate image. The
     * Parcel constructor reads this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.timestamp);
        dest.writeParcelable(this.product, flags);
        dest.writeString(this.description);
        // A null featured is set to false on this instance before writing. The byte is then 0 or
        // 1, and the reader always gets a non-null Boolean.
        if(this.featured == null){
            this.featured = new Boolean(false);
        }
        dest.writeByte(this.featured ? (byte) 1 : (byte) 0);
        dest.writeString(this.alternate_image);
    }

    protected UserProductListEntry(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.timestamp = in.readString();
        this.product = in.readParcelable(ProductListItem.class.getClassLoader());
        this.description = in.readString();
        this.featured = in.readByte() != 0;
        this.alternate_image = in.readString();
    }

    public static final Parcelable.Creator<UserProductListEntry> CREATOR = new Parcelable.Creator<UserProductListEntry>() {
        @Override
        public UserProductListEntry createFromParcel(Parcel source) {
            return new UserProductListEntry(source);
        }

        @Override
        public UserProductListEntry[] newArray(int size) {
            return new UserProductListEntry[size];
        }
    };
}
