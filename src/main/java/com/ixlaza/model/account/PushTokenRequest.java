/*
 * Bundles a push token and a device token with a platform label, and makes the two tokens
 * parcelable. Only push_token and device_token go into the Parcel; platform is not written, so a
 * copy read back gets it from its field initializer.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class PushTokenRequest implements Parcelable {
    public String platform = "android";
    public String push_token;
    public String device_token;


    public PushTokenRequest() {

    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(push_token);
        parcel.writeString(device_token);
    }

    public static final Creator<PushTokenRequest> CREATOR = new Creator<PushTokenRequest>() {
        @Override
        public PushTokenRequest createFromParcel(Parcel in) {
            return new PushTokenRequest(in);
        }

        @Override
        public PushTokenRequest[] newArray(int size) {
            return new PushTokenRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PushTokenRequest(Parcel parcel ) {
        this();
        push_token = parcel.readString();
        device_token = parcel.readString();

    }
}
