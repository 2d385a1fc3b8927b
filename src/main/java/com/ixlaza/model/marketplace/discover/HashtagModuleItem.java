/*
 * Parcelable module item wrapping one Hashtag. The base ModuleItem fields are parceled first and
 * the hashtag follows as a tagged value, read back in the same order by the Parcel constructor.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

public class HashtagModuleItem extends ModuleItem implements Parcelable {

    public Hashtag item;

    public HashtagModuleItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue nests the Hashtag's own parcel layout behind a type tag and accepts a null
        // item.
        dest.writeValue(this.item);
    }

    protected HashtagModuleItem(Parcel in) {
        super(in);
        this.item = (Hashtag) in.readValue(Hashtag.class.getClassLoader());
    }

    public static final Parcelable.Creator<HashtagModuleItem> CREATOR = new Parcelable.Creator<HashtagModuleItem>() {
        @Override
        public HashtagModuleItem createFromParcel(Parcel source) {
            return new HashtagModuleItem(source);
        }

        @Override
        public HashtagModuleItem[] newArray(int size) {
            return new HashtagModuleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
