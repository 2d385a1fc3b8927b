/*
 * Holds two follow-state flags, following and pending, which Gson reads from JSON and which can
 * pass through a Parcel.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowInfo implements Parcelable {
    @SerializedName("following")
    @Expose
    public boolean following;
    @SerializedName("pending")
    @Expose
    public boolean pending;

    public FollowInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, 1 for true and 0 for false, with following written before
        // pending. The Parcel constructor reads them in the same order and treats any nonzero byte
        // as true.
        dest.writeByte((byte) (following ? 0x01 : 0x00));
        dest.writeByte((byte) (pending ? 0x01 : 0x00));
    }

    protected FollowInfo(Parcel in) {
        following = in.readByte() != 0x00;
        pending = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FollowInfo> CREATOR = new Creator<FollowInfo>() {
        @Override
        public FollowInfo createFromParcel(Parcel in) {
            return new FollowInfo(in);
        }

        @Override
        public FollowInfo[] newArray(int size) {
            return new FollowInfo[size];
        }
    };
}
