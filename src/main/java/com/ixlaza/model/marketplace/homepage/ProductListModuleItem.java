/*
 * Wraps a ProductListModuleData as a homepage module item. The parcel holds the ModuleItem fields
 * followed by the payload written with writeValue, so both the parent data and a possibly null
 * item come back in the same order.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductListModuleItem extends ModuleItem implements Parcelable {

    public ProductListModuleData item;

    protected ProductListModuleItem(Parcel in) {
        super(in);
        // Must come after super(in), because writeToParcel writes the parent's data before item.
        this.item = (ProductListModuleData) in.readValue(ProductListModuleData.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProductListModuleItem> CREATOR = new Parcelable.Creator<ProductListModuleItem>() {
        @Override
        public ProductListModuleItem createFromParcel(Parcel source) {
            return new ProductListModuleItem(source);
        }

        @Override
        public ProductListModuleItem[] newArray(int size) {
            return new ProductListModuleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.item);
    }
}
