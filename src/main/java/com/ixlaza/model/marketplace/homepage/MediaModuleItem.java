/*
 * A module item that wraps one MediaDetail. The JSON deserializer maps Photo, Contest Photo and
 * Video items to it.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.MediaDetail;

public class MediaModuleItem extends ModuleItem implements Parcelable {
    protected MediaModuleItem(Parcel in) {
        // The base type string is read first, because ModuleItem.writeToParcel writes it before
        // this subclass adds item.
        super(in);
        item = (MediaDetail) in.readValue(MediaDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue records the object's class along with it, and it also handles a null item so
        // the read side gets null back.
        dest.writeValue(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MediaModuleItem> CREATOR = new Parcelable.Creator<MediaModuleItem>() {
        @Override
        public MediaModuleItem createFromParcel(Parcel in) {
            return new MediaModuleItem(in);
        }

        @Override
        public MediaModuleItem[] newArray(int size) {
            return new MediaModuleItem[size];
        }
    };

    public MediaDetail item;
}
