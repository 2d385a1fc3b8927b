package com.ixlaza.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.v.a;
import com.google.gson.v.c_2;

/**
 * Five strings, then the optional user id. The Parcel constructor reads them in this exact order.
 */
public class FollowerNotification implements Parcelable {
    @a
    @c_2("timestamp")
    public String timestamp;
    @a
    @c_2("type")
    public String type;
    @a
    @c_2("message")
    public String message;
    @a
    @c_2("image_url")
    public String imageUrl;
    @a
    @c_2("url")
    public String url;
    /**
     * Boxed, so null survives parcelling through the flag byte in writeToParcel.
     */
    @a
    @c_2("followed_user_id")
    public Long followedUserId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timestamp);
        dest.writeString(type);
        dest.writeString(message);
        dest.writeString(imageUrl);
        dest.writeString(url);
        // writeLong cannot take null, so a flag byte of 0x00 or 0x01 comes before the value.
        if (followedUserId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(followedUserId);
        }
    }

    protected FollowerNotification(Parcel in) {
        timestamp = in.readString();
        type = in.readString();
        message = in.readString();
        imageUrl = in.readString();
        url = in.readString();
        followedUserId = in.readByte() == 0x00 ? null : in.readLong();
    }

    public static final Parcelable.Creator<FollowerNotification> CREATOR = new Parcelable.Creator<FollowerNotification>() {
        @Override
        public FollowerNotification createFromParcel(Parcel source) {
            return new FollowerNotification(source);
        }

        @Override
        public FollowerNotification[] newArray(int size) {
            return new FollowerNotification[size];
        }
    };
}
