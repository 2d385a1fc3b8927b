/*
 * A module item whose payload is a ModuleModuleData. The deserializer uses it for items typed
 * ModuleItem.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleModuleItem extends ModuleItem implements Parcelable {
    protected ModuleModuleItem(Parcel in) {
        // Reads the inherited type before the payload, the same order in which writeToParcel
        // writes them.
        super(in);
        item = (ModuleModuleData) in.readValue(ModuleModuleData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue records the payload's class, so readValue can rebuild it, or return null if
        // it was null.
        dest.writeValue(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ModuleModuleItem> CREATOR = new Parcelable.Creator<ModuleModuleItem>() {
        @Override
        public ModuleModuleItem createFromParcel(Parcel in) {
            return new ModuleModuleItem(in);
        }

        @Override
        public ModuleModuleItem[] newArray(int size) {
            return new ModuleModuleItem[size];
        }
    };
    public ModuleModuleData item;
}
