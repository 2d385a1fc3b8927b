/*
 * Wraps a single product list item so it can travel through a Parcel.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.ProductListItem;

public class NextAutoReview implements Parcelable {

    public ProductListItem next;

    protected NextAutoReview(Parcel in) {
        // readValue restores whatever writeValue stored, including null, using ProductListItem's
        // class loader to find its type; the cast expects that type to have been written.
        next = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(next);
    }

    public static final Parcelable.Creator<NextAutoReview> CREATOR = new Creator<NextAutoReview>() {

        @Override
        public NextAutoReview createFromParcel(Parcel in) {
            return new NextAutoReview(in);
        }

        @Override
        public NextAutoReview[] newArray(int size) {
            return new NextAutoReview[size];
        }

    };

}
