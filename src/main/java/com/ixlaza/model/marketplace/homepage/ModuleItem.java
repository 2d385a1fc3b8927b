/*
 * Base class for homepage module items, holding only the type string that the JSON deserializer
 * switches on.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleItem implements Parcelable {
    public ModuleItem() {
    }

    /**
     * Each subclass calls this first, so type is the first value in its parcel, matching
     * writeToParcel below.
     */
    protected ModuleItem(Parcel in) {
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ModuleItem> CREATOR = new Parcelable.Creator<ModuleItem>() {
        @Override
        public ModuleItem createFromParcel(Parcel in) {
            return new ModuleItem(in);
        }

        @Override
        public ModuleItem[] newArray(int size) {
            return new ModuleItem[size];
        }
    };

    public String type;

}
