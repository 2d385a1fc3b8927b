/*
 * Holds a MediaDetail on top of the NewModuleItem fields and moves both through a Parcel. The base
 * is written first, then the media detail. The public Parcel constructor used by CREATOR reads
 * them back in that order.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.MediaDetail;

public class VideoModuleItem extends NewModuleItem {
    public MediaDetail item;

    public VideoModuleItem(Parcel in) {
        super(in);
        // The cast expects a MediaDetail or null at this position.
        item = (MediaDetail) in.readValue(MediaDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(item);
    }

    public static final Parcelable.Creator<VideoModuleItem> CREATOR = new Parcelable.Creator<VideoModuleItem>() {
        @Override
        public VideoModuleItem createFromParcel(Parcel in) {
            return new VideoModuleItem(in);
        }

        @Override
        public VideoModuleItem[] newArray(int size) {
            return new VideoModuleItem[size];
        }
    };
}
