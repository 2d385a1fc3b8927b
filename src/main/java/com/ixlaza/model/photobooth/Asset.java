package com.ixlaza.model.photobooth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo booth asset (a filter, frame, sticker or font) as the assets endpoint lists it: its
 * id, its name (also the local file name of a downloaded filter) and the url it downloads from.
 */
public class Asset implements Parcelable {
    public Long id;
    public String name;
    public String url;

    public Asset() {
    }

    protected Asset(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        url = in.readString();
    }

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(id);
        parcel.writeString(name);
        parcel.writeString(url);
    }
}
