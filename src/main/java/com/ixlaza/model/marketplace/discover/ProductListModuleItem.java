/*
 * Wraps a ProductListModuleData in a ModuleItem for Parcel transport, like
 * NewProductListModuleItem but on the ModuleItem base. Base fields are written before the list
 * data. The protected constructor that CREATOR calls reads them back in the same order.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductListModuleItem extends ModuleItem implements Parcelable {
    public ProductListModuleData item;

    protected ProductListModuleItem(Parcel in) {
        super(in);
        item = (ProductListModuleData) in.readValue(ProductListModuleData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The item is written as a tagged value, so a null item survives the round trip.
        dest.writeValue(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductListModuleItem> CREATOR = new Creator<ProductListModuleItem>() {
        @Override
        public ProductListModuleItem createFromParcel(Parcel in) {
            return new ProductListModuleItem(in);
        }

        @Override
        public ProductListModuleItem[] newArray(int size) {
            return new ProductListModuleItem[size];
        }
    };
}
