/*
 * Describes one selectable choice with four strings, value, image, name and id, and moves it
 * through a Parcel. The write side and the Parcel constructor use the same order for the four
 * strings. Because all four are strings, a mismatch would not fail; it would quietly shuffle the
 * values. The empty constructor lets callers build a choice field by field.
 */
package com.ixlaza.model.account.reviewer_profile;

import android.os.Parcel;
import android.os.Parcelable;

public class ChoicesProfile implements Parcelable {

    public String value;
    public String image;
    public String name;
    public String id;

    public ChoicesProfile() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(image);
        dest.writeString(name);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ChoicesProfile(Parcel in) {
        value = in.readString();
        image = in.readString();
        name = in.readString();
        id = in.readString();
    }

    public static final Creator<ChoicesProfile> CREATOR = new Creator<ChoicesProfile>() {
        @Override
        public ChoicesProfile createFromParcel(Parcel in) {
            return new ChoicesProfile(in);
        }

        @Override
        public ChoicesProfile[] newArray(int size) {
            return new ChoicesProfile[size];
        }
    };
}
