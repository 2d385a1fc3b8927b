/*
 * A module item that wraps one Livestream. The deserializer selects it for items whose type is
 * LiveStream.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleLiveStreamItem extends ModuleItem implements Parcelable {
    protected ModuleLiveStreamItem(Parcel in) {
        // type is read first, then the Livestream stored by writeValue, matching the order in
        // writeToParcel.
        super(in);
        item = (Livestream) in.readValue(Livestream.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Livestream is Parcelable, so writeValue stores it with its class for readValue to
        // rebuild.
        dest.writeValue(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ModuleLiveStreamItem> CREATOR = new Parcelable.Creator<ModuleLiveStreamItem>() {
        @Override
        public ModuleLiveStreamItem createFromParcel(Parcel in) {
            return new ModuleLiveStreamItem(in);
        }

        @Override
        public ModuleLiveStreamItem[] newArray(int size) {
            return new ModuleLiveStreamItem[size];
        }
    };

    public Livestream item;
}
