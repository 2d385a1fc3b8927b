/*
 * Marks a product at an x/y position on a photo and can be passed through a Parcel. Fields are
 * written and read in the order product, posX, posY. Reordering one side but not the other makes
 * the floats read the wrong bytes.
 */
package com.ixlaza.model.marketplace.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.ProductListItem;

public class PhotoProductTagPoint implements Parcelable {
    public ProductListItem product;
    public float posX;
    public float posY;


    /**
     * No-arg constructor leaves product null and both coordinates at 0.
     */
    public PhotoProductTagPoint() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type marker with the value, so readValue can rebuild the
        // ProductListItem, or null when none was set.
        dest.writeValue(this.product);
        dest.writeFloat(this.posX);
        dest.writeFloat(this.posY);
    }

    protected PhotoProductTagPoint(Parcel in) {
        this.product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
        this.posX = in.readFloat();
        this.posY = in.readFloat();
    }

    public static final Creator<PhotoProductTagPoint> CREATOR = new Creator<PhotoProductTagPoint>() {
        @Override
        public PhotoProductTagPoint createFromParcel(Parcel source) {
            return new PhotoProductTagPoint(source);
        }

        @Override
        public PhotoProductTagPoint[] newArray(int size) {
            return new PhotoProductTagPoint[size];
        }
    };
}
