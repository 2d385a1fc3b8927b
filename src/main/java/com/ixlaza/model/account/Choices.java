/*
 * Holds a text and value string pair that can be passed through a Parcel.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class Choices implements Parcelable {
    public String text;
    public String value;

    public Choices() {
    }

    /**
     * text is written before value, and the Parcel constructor reads them back in that order, so
     * swapping either side exchanges the two strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(value);
    }

    protected Choices(Parcel in) {
        text = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Choices> CREATOR = new Creator<Choices>() {
        @Override
        public Choices createFromParcel(Parcel in) {
            return new Choices(in);
        }

        @Override
        public Choices[] newArray(int size) {
            return new Choices[size];
        }
    };
}
