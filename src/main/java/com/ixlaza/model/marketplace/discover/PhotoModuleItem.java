/*
 * Pairs a MediaDetail with the fields of ModuleItem, not NewModuleItem, and moves both through a
 * Parcel. The base class is serialized first and the media detail second. Reading mirrors that
 * order in the protected constructor that CREATOR calls.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.MediaDetail;

public class PhotoModuleItem extends ModuleItem implements Parcelable {
    public MediaDetail item;

    protected PhotoModuleItem(Parcel in) {
        super(in);
        item = (MediaDetail) in.readValue(MediaDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Keep this after super.writeToParcel, because the constructor reads the item last.
        dest.writeValue(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoModuleItem> CREATOR = new Creator<PhotoModuleItem>() {
        @Override
        public PhotoModuleItem createFromParcel(Parcel in) {
            return new PhotoModuleItem(in);
        }

        @Override
        public PhotoModuleItem[] newArray(int size) {
            return new PhotoModuleItem[size];
        }
    };
}
