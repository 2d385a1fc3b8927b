/*
 * Payload of a ModuleModuleItem: a nested PostModuleData plus text, type, url and image strings,
 * carried across a Parcel.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleModuleData implements Parcelable {
    protected ModuleModuleData(Parcel in) {
        // The nested item comes first, read with PostModuleData's class loader, followed by the
        // four strings in the order writeToParcel writes them. A null item survives the round trip
        // because writeValue records null as well.
        item = (PostModuleData) in.readValue(PostModuleData.class.getClassLoader());
        text = in.readString();
        type = in.readString();
        url = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(item);
        dest.writeString(text);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ModuleModuleData> CREATOR = new Parcelable.Creator<ModuleModuleData>() {
        @Override
        public ModuleModuleData createFromParcel(Parcel in) {
            return new ModuleModuleData(in);
        }

        @Override
        public ModuleModuleData[] newArray(int size) {
            return new ModuleModuleData[size];
        }
    };

    public PostModuleData item;
    public String text;
    public String type;
    public String url;
    public String image;
}
