/*
 * Wraps a ReviewListItem as a homepage module item and parcels it after the ModuleItem state. The
 * public no-argument constructor leaves item null for the caller to fill. The Parcel constructor
 * restores it in the order writeToParcel wrote it.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.review.ReviewListItem;

public class ReviewModuleItem extends ModuleItem implements Parcelable {
    public ReviewListItem item;

    public ReviewModuleItem() {
    }

    protected ReviewModuleItem(Parcel in) {
        super(in);
        // Read after the parent's state and cast from readValue, so a null item comes back as
        // null.
        this.item = (ReviewListItem) in.readValue(ReviewListItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<ReviewModuleItem> CREATOR = new Parcelable.Creator<ReviewModuleItem>() {
        @Override
        public ReviewModuleItem createFromParcel(Parcel source) {
            return new ReviewModuleItem(source);
        }

        @Override
        public ReviewModuleItem[] newArray(int size) {
            return new ReviewModuleItem[size];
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
