/*
 * Pairs a text label with a nullable Long value and passes the pair through a Parcel.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class Choices2 implements Parcelable {
    public String text;
    public Long value;

    public Choices2() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        // Because a Long can be null, a 0 byte marks null and a 1 byte is followed by the long.
        // For example, value 5 writes 1 and then 5.
        if (value == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(value);
        }
    }

    protected Choices2(Parcel in) {
        text = in.readString();
        // Any nonzero flag reads a long, and a zero flag leaves value null without consuming
        // further data.
        value = in.readByte() == 0 ? null : in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Choices2> CREATOR = new Creator<Choices2>() {
        @Override
        public Choices2 createFromParcel(Parcel in) {
            return new Choices2(in);
        }

        @Override
        public Choices2[] newArray(int size) {
            return new Choices2[size];
        }
    };
}
