/*
 * Holds a badge summary that crosses Android components in a Parcel, and the constructor's reads
 * mirror the writes in writeToParcel in the same order. Each nullable Long uses a 0/1 presence
 * byte before the value.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class Badge implements Parcelable {

    public Long id;
    public String name;
    public String type;
    public String summary;
    public Long points;
    public String image;
    public Boolean show_disclamer;

    protected Badge(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        name = in.readString();
        type = in.readString();
        summary = in.readString();
        points = in.readByte() == 0 ? null : in.readLong();
        image = in.readString();
        // show_disclamer is a nullable Boolean, so one byte holds three states: 2 means null, 0
        // means false, and any other value means true. For example, null is written as 2 and read
        // back as null.
        byte tmpShow_disclamer = in.readByte();
        show_disclamer = tmpShow_disclamer == 2 ? null : tmpShow_disclamer != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(summary);
        if (points == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(points);
        }
        dest.writeString(image);
        // Writing 2 for null keeps the three states apart, and the constructor checks for 2 before
        // treating the byte as a boolean.
        if (show_disclamer == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (show_disclamer ? 0x01 : 0x00));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };
}
