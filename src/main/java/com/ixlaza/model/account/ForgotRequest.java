/*
 * Holds one email string and moves it through a Parcel with a single string write and read.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class ForgotRequest implements Parcelable {
    public String email;

    public ForgotRequest() {
    }

    public ForgotRequest(String email) {
        this.email = email;
    }

    /**
     * The Parcel holds only email, so writeToParcel and the Parcel constructor each handle one
     * string, and a null email round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
    }

    protected ForgotRequest(Parcel in) {
        email = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForgotRequest> CREATOR = new Creator<ForgotRequest>() {
        @Override
        public ForgotRequest createFromParcel(Parcel in) {
            return new ForgotRequest(in);
        }

        @Override
        public ForgotRequest[] newArray(int size) {
            return new ForgotRequest[size];
        }
    };
}
