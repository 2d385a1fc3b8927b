/*
 * Module item for the newer NewModuleItem family that wraps one Brand. The parent's parcel fields
 * come first and the brand follows as a tagged value, read back in the same order by the Parcel
 * constructor.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.Brand;

public class BrandModuleItem extends NewModuleItem {

    public Brand item;

    public BrandModuleItem() {
    }

    protected BrandModuleItem(Parcel in) {
        super(in);
        // readValue accepts a null written by writeValue and uses Brand's class loader to find the
        // class.
        this.item = (Brand) in.readValue(Brand.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.item);
    }

    public static final Parcelable.Creator<BrandModuleItem> CREATOR = new Parcelable.Creator<BrandModuleItem>() {
        @Override
        public BrandModuleItem createFromParcel(Parcel source) {
            return new BrandModuleItem(source);
        }

        @Override
        public BrandModuleItem[] newArray(int size) {
            return new BrandModuleItem[size];
        }
    };
}
