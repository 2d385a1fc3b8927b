/*
 * Holds one badge level with its points, summary, image, number and color. It is passed as a
 * Parcel and also marked Serializable.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BadgeLevel implements Serializable, Parcelable {
    public Long id;
    public int points;
    public String summary;
    public String image;
    public int number;
    public boolean justUnlocked;
    public String color;
    public boolean unlockedBefore;

    /**
     * Sets only the image, and the other fields keep Java defaults: a null id, zero numbers and
     * false flags.
     */
    public BadgeLevel(String image) {
        this.image = image;
    }

    /**
     * Writes id behind a 0/1 presence byte, then points, summary, image, number and color.
     * justUnlocked and unlockedBefore are not written, so a copy rebuilt by the Parcel constructor
     * has both set to false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        dest.writeInt(points);
        dest.writeString(summary);
        dest.writeString(image);
        dest.writeInt(number);
        dest.writeString(color);
    }

    protected BadgeLevel(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        points = in.readInt();
        summary = in.readString();
        image = in.readString();
        number = in.readInt();
        color = in.readString();
    }

    public static final Creator<BadgeLevel> CREATOR = new Creator<BadgeLevel>() {
        @Override
        public BadgeLevel createFromParcel(Parcel in) {
            return new BadgeLevel(in);
        }

        @Override
        public BadgeLevel[] newArray(int size) {
            return new BadgeLevel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
