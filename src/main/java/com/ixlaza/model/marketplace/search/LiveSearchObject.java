package com.ixlaza.model.marketplace.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.l_2;
import com.google.gson.v.a;
import com.google.gson.v.c_2;

import java.util.ArrayList;

/**
 * Reads and writes must follow the same field order: objId, text, the subtext flag and list,
 * typeId, image.
 */
public class LiveSearchObject implements Parcelable {

    @a
    @c_2("text")
    public String text;
    @a
    @c_2("subtext")
    public ArrayList<String> subtext = null;
    @a
    @c_2("obj_id")
    public long objId;
    @a
    @c_2("type_id")
    public long typeId;
    @a
    @c_2("image")
    public l_2 image;

    protected LiveSearchObject(Parcel in) {
        objId = in.readLong();
        text = in.readString();
        // Only a flag byte of 0x01 means a list follows, so a null subtext comes back null and an
        // empty one comes back empty.
        if (in.readByte() == 0x01) {
            subtext = new ArrayList<>();
            in.readList(subtext, String.class.getClassLoader());
        } else {
            subtext = null;
        }
        typeId = in.readLong();
        image = (l_2) in.readValue(l_2.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(objId);
        dest.writeString(text);
        // The flag byte must come before the list so the reader knows whether a list follows.
        if (subtext == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(subtext);
        }
        dest.writeLong(typeId);
        dest.writeValue(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveSearchObject> CREATOR = new Creator<LiveSearchObject>() {
        @Override
        public LiveSearchObject createFromParcel(Parcel in) {
            return new LiveSearchObject(in);
        }

        @Override
        public LiveSearchObject[] newArray(int size) {
            return new LiveSearchObject[size];
        }
    };
}
