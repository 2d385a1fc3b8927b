/*
 * Wraps one text value, taken from the JSON key "body", and moves it through a Parcel as a single
 * string.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstagramConnectPendingObject implements Parcelable {
    @Expose
    @SerializedName("body")
    public String body;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.body);
    }

    /**
     * Only this protected constructor is declared, so outside code gets instances through CREATOR
     * or through deserialisation. It reads back the one string that writeToParcel wrote.
     */
    protected InstagramConnectPendingObject(Parcel in) {
        this.body = in.readString();
    }

    public static final Creator<InstagramConnectPendingObject> CREATOR = new Creator<InstagramConnectPendingObject>() {
        @Override
        public InstagramConnectPendingObject createFromParcel(Parcel source) {
            return new InstagramConnectPendingObject(source);
        }

        @Override
        public InstagramConnectPendingObject[] newArray(int size) {
            return new InstagramConnectPendingObject[size];
        }
    };
}
