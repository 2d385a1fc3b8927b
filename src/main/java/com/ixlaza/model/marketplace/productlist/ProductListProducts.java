/*
 * Carries a list of product items and copies it across Android parcels. A null list is marked with
 * a leading 0 byte, and a present list with a 1 byte followed by the list.
 */
package com.ixlaza.model.marketplace.productlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class ProductListProducts implements Parcelable {

    public List<ProductListItem> results;
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.results == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.results);
        }
    }

    /**
     * Reads the presence byte written by writeToParcel. A value of 1 yields a fresh list filled
     * using ProductListItem's class loader; any other value leaves results null.
     */
    protected ProductListProducts(Parcel in) {
        if (in.readByte() == 1) {
            this.results = new ArrayList<ProductListItem>();
            in.readList(this.results, ProductListItem.class.getClassLoader());
        } else {
            this.results = null;
        }
    }

    /**
     * The platform calls createFromParcel to rebuild instances from parcel data.
     */
    public static final Parcelable.Creator<ProductListProducts> CREATOR = new Parcelable.Creator<ProductListProducts>() {
        @Override
        public ProductListProducts createFromParcel(Parcel source) {
            return new ProductListProducts(source);
        }

        @Override
        public ProductListProducts[] newArray(int size) {
            return new ProductListProducts[size];
        }
    };
}
