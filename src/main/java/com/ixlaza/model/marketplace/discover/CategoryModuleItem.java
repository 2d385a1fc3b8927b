/*
 * Module item in the NewModuleItem family that wraps one CategoryListItem. The parent's parcel
 * fields are written first and the category follows as a tagged value, which the Parcel
 * constructor reads back in the same order.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.category.CategoryListItem;

public class CategoryModuleItem extends NewModuleItem {

    public CategoryListItem item;

    public CategoryModuleItem() {
    }

    protected CategoryModuleItem(Parcel in) {
        super(in);
        // readValue uses the type tag written by writeValue and CategoryListItem's class loader,
        // so a null item round-trips as null.
        this.item = (CategoryListItem) in.readValue(CategoryListItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.item);
    }

    public static final Parcelable.Creator<CategoryModuleItem> CREATOR = new Parcelable.Creator<CategoryModuleItem>() {
        @Override
        public CategoryModuleItem createFromParcel(Parcel source) {
            return new CategoryModuleItem(source);
        }

        @Override
        public CategoryModuleItem[] newArray(int size) {
            return new CategoryModuleItem[size];
        }
    };
}
