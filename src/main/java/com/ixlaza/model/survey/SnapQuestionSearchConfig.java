/*
 * Search setup for a product question, made of a brand, a category and an on/off flag, and copied
 * through a Parcel in that order.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.Brand;

public class SnapQuestionSearchConfig implements Parcelable {

    public Brand brand;
    public CategoryListItem category;
    public boolean enabled;

    /**
     * Only this Parcel constructor is declared, so Java adds no no-argument constructor; its read
     * order must match writeToParcel.
     */
    protected SnapQuestionSearchConfig(Parcel in) {
        brand = (Brand) in.readValue(Brand.class.getClassLoader());
        category = (CategoryListItem) in.readValue(CategoryListItem.class.getClassLoader());
        enabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(brand);
        dest.writeValue(category);
        // The boolean is stored as a byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SnapQuestionSearchConfig> CREATOR = new Creator<SnapQuestionSearchConfig>() {
        @Override
        public SnapQuestionSearchConfig createFromParcel(Parcel in) {
            return new SnapQuestionSearchConfig(in);
        }

        @Override
        public SnapQuestionSearchConfig[] newArray(int size) {
            return new SnapQuestionSearchConfig[size];
        }
    };
}
