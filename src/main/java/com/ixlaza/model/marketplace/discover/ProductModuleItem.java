/*
 * Holds one ProductData inside a ModuleItem. It is either built directly from a ProductData or
 * rebuilt through CREATOR, which reads the base fields and then the product in the order
 * writeToParcel wrote them.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.ProductData;

public class ProductModuleItem extends ModuleItem implements Parcelable {
    public ProductData item;

    /**
     * Stores the given reference as it is. The base fields are left as the implicit no-argument
     * super() sets them.
     */
    public ProductModuleItem(ProductData item) {
        this.item = item;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(item);
    }

    protected ProductModuleItem(Parcel in) {
        super(in);
        item = (ProductData) in.readValue(ProductData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductModuleItem> CREATOR = new Creator<ProductModuleItem>() {
        @Override
        public ProductModuleItem createFromParcel(Parcel in) {
            return new ProductModuleItem(in);
        }

        @Override
        public ProductModuleItem[] newArray(int size) {
            return new ProductModuleItem[size];
        }
    };
}
