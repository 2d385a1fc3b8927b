/*
 * Has the same shape as ForgotRequest: one email string carried through a Parcel.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class ForgotResponse implements Parcelable {
    public String email;

    public ForgotResponse() {
    }

    /**
     * Sets email directly, while the no-argument constructor leaves it null.
     */
    public ForgotResponse(String email) {
        this.email = email;
    }

    /**
     * Writes just the email string, which the Parcel constructor reads back as its only field, and
     * a null value survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
    }

    protected ForgotResponse(Parcel in) {
        email = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForgotResponse> CREATOR = new Creator<ForgotResponse>() {
        @Override
        public ForgotResponse createFromParcel(Parcel in) {
            return new ForgotResponse(in);
        }

        @Override
        public ForgotResponse[] newArray(int size) {
            return new ForgotResponse[size];
        }
    };
}
