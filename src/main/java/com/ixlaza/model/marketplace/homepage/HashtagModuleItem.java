/*
 * Wraps one Hashtag as a ModuleItem so it can appear in module lists and pass through a Parcel.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.Hashtag;

public class HashtagModuleItem extends ModuleItem implements Parcelable{

    public Hashtag item;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ModuleItem fields go first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.item);
    }

    public HashtagModuleItem() {
    }

    protected HashtagModuleItem(Parcel in) {
        super(in);
        // readValue with Hashtag's class loader recreates the item, and a null item restores as
        // null.
        this.item = (Hashtag) in.readValue(Hashtag.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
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
}
