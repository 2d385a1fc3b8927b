/*
 * Carries a campaign's id, name, type, image and description and flattens them into a Parcel for
 * passing between Android components. The nullable Long id is preceded by a one-byte presence
 * flag. The constructor called by CREATOR reads that flag first to decide whether a long follows,
 * then reads the four strings in the order they were written.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileCampign implements Parcelable {

    public Long id;
    public String name;
    public String type;
    public String image;
    public String description;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A lone 0 byte stands for a null id, since writeLong has no way to carry null.
        if (id == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeLong(id);
        }
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeString(image);
        parcel.writeString(description);
    }

    public static final Creator<ProfileCampign> CREATOR = new Creator<ProfileCampign>() {
        @Override
        public ProfileCampign createFromParcel(Parcel in) {
            return new ProfileCampign(in);
        }

        @Override
        public ProfileCampign[] newArray(int size) {
            return new ProfileCampign[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected ProfileCampign(Parcel parcel) {
        id = ((parcel.readByte() == 0x00) ? null : parcel.readLong());
        name = parcel.readString();
        type = parcel.readString();
        image = parcel.readString();
        description = parcel.readString();
    }

}
