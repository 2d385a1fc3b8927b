/*
 * Wraps a ProductData as a homepage module item. The public constructor takes the product directly
 * and implicitly calls ModuleItem's no-argument constructor. The Parcel constructor reads the
 * parent's state first and then the item written with writeValue.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.ProductData;

public class ProductModuleItem extends ModuleItem implements Parcelable{

    public ProductData item;

    public ProductModuleItem(ProductData productData) {
        item = productData;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.item);
    }

    protected ProductModuleItem(Parcel in) {
        super(in);
        // Read order mirrors writeToParcel: parent data, then item, which may be null.
        this.item = (ProductData) in.readValue(ProductData.class.getClassLoader());
    }

    public static final Creator<ProductModuleItem> CREATOR = new Creator<ProductModuleItem>() {
        @Override
        public ProductModuleItem createFromParcel(Parcel source) {
            return new ProductModuleItem(source);
        }

        @Override
        public ProductModuleItem[] newArray(int size) {
            return new ProductModuleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
