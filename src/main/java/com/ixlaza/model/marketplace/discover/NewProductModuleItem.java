/*
 * Carries one ProductListItem as a NewModuleItem subtype that can be flattened into a Parcel and
 * restored. Writing puts the inherited fields before the item, and the Parcel constructor reads
 * them back in that same order. The no-argument constructor leaves item null for callers to fill
 * in.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.ProductListItem;

public class NewProductModuleItem extends NewModuleItem implements Parcelable {
    public ProductListItem item;

    public NewProductModuleItem(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue also accepts a null item, which readValue then returns as null.
        dest.writeValue(item);
    }

    protected NewProductModuleItem(Parcel in) {
        super(in);
        item = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewProductModuleItem> CREATOR = new Creator<NewProductModuleItem>() {
        @Override
        public NewProductModuleItem createFromParcel(Parcel in) {
            return new NewProductModuleItem(in);
        }

        @Override
        public NewProductModuleItem[] newArray(int size) {
            return new NewProductModuleItem[size];
        }
    };
}
