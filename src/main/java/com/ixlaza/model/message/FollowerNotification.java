/*
 * Represents one follower notification that Gson fills from JSON, with @SerializedName mapping
 * snake_case keys such as image_url to fields. It flattens the notification into a Parcel in a
 * fixed field order that the Parcel constructor mirrors.
 */
package com.ixlaza.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowerNotification implements Parcelable {
    @Expose
    @SerializedName("timestamp")
    public String timestamp;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("image_url")
    public String imageUrl;
    @Expose
    @SerializedName("url")
    public String url;
    /**
     * Boxed so that a missing followed_user_id stays null instead of defaulting to 0.
     */
    @Expose
    @SerializedName("followed_user_id")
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
        // Parcel has no nullable long, so a marker byte goes before the value. For example, null
        // writes only 0x00, while 42 writes 0x01 and then 42.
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
        // Reads the marker first and reads the long only when the marker is nonzero.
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
