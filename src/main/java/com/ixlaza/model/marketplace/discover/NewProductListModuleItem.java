/*
 * Wraps a ProductListModuleData payload in a NewModuleItem so the pair can be written to and
 * rebuilt from an Android Parcel. The superclass fields go first and the payload follows as one
 * value. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

public class NewProductListModuleItem extends NewModuleItem implements Parcelable {
    public ProductListModuleData item;

    protected NewProductListModuleItem(Parcel in) {
        super(in);
        // This read must come after super(in) so the read position matches the order writeToParcel
        // used.
        item = (ProductListModuleData) in.readValue(ProductListModuleData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewProductListModuleItem> CREATOR = new Creator<NewProductListModuleItem>() {
        @Override
        public NewProductListModuleItem createFromParcel(Parcel in) {
            return new NewProductListModuleItem(in);
        }

        @Override
        public NewProductListModuleItem[] newArray(int size) {
            return new NewProductListModuleItem[size];
        }
    };
}
