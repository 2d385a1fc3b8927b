/*
 * Carries a ReviewListItem inside a ModuleItem and moves it through a Parcel. The empty
 * constructor leaves item null for later assignment. Otherwise CREATOR calls the protected Parcel
 * constructor, which reads the base fields and then the review, in the order writeToParcel writes
 * them.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.review.ReviewListItem;

public class ReviewModuleItem extends ModuleItem implements Parcelable {
    public ReviewListItem item;

    public ReviewModuleItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The review is appended after the base fields; reordering them would put the reader out
        // of step with the writer.
        dest.writeValue(item);
    }

    protected ReviewModuleItem(Parcel in) {
        super(in);
        item = (ReviewListItem) in.readValue(ReviewListItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReviewModuleItem> CREATOR = new Creator<ReviewModuleItem>() {
        @Override
        public ReviewModuleItem createFromParcel(Parcel in) {
            return new ReviewModuleItem(in);
        }

        @Override
        public ReviewModuleItem[] newArray(int size) {
            return new ReviewModuleItem[size];
        }
    };
}
