/*
 * Holds an error message and its timestamp string and makes them parcelable. writeToParcel and the
 * constructor used by CREATOR handle the two strings in the same order, message then timestamp,
 * and either may be null because Parcel strings carry nulls.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialError implements Parcelable {
    public String message;
    public String timestamp;


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(message);
        parcel.writeString(timestamp);
    }

    public static final Creator<SocialError> CREATOR = new Creator<SocialError>() {
        @Override
        public SocialError createFromParcel(Parcel in) {
            return new SocialError(in);
        }

        @Override
        public SocialError[] newArray(int size) {
            return new SocialError[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected SocialError(Parcel parcel) {
        message = parcel.readString();
        timestamp = parcel.readString();

    }
}
