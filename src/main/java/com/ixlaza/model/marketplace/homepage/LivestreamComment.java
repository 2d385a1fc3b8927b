/*
 * Represents one comment on a live stream, with text and timestamp helpers for display, a
 * newest-first ordering and Parcel support.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixlaza.util.AppUtils;

import java.util.Date;

public class LivestreamComment implements Comparable<LivestreamComment>, Parcelable {
    public String uuid;
    public String text;
    public String timestamp;
    public Long live_stream_id;
    public Long user;
    public String username;
    public String user_image;


    /**
     * Returns the text with surrounding whitespace removed, or an empty string when text is null,
     * so callers get a non-null value in both cases.
     */
    public String getNiceText() {
        if (text == null) {
            return "";
        }
        return text.trim();
    }

    /**
     * A null or empty timestamp falls back to the current date formatted by AppUtils.formatDate.
     * Any other value goes through AppUtils.formatTimestamp.
     */
    public String getNiceTimestamp() {
        if (TextUtils.isEmpty(timestamp)) {
            return AppUtils.formatDate(new Date());
        }
        return AppUtils.formatTimestamp(timestamp);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(text);
        dest.writeString(timestamp);
        // Each nullable Long is written as a presence byte, followed by the value only when it is
        // present. The Parcel constructor reads it back the same way.
        if (live_stream_id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(live_stream_id);
        }
        if (user == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(user);
        }
        dest.writeString(username);
        dest.writeString(user_image);
    }

    public LivestreamComment(){

    }

    protected LivestreamComment(Parcel in) {
        uuid = in.readString();
        text = in.readString();
        timestamp = in.readString();
        live_stream_id = in.readByte() == 0x00 ? null : in.readLong();
        user = in.readByte() == 0x00 ? null : in.readLong();
        username = in.readString();
        user_image = in.readString();
    }

    /**
     * Compares the other comment's date against this one, which reverses the natural order so that
     * sorting puts newer comments first. For example, if this comment is at 10:00 and another is
     * at 11:00, the result is positive and this comment sorts after it.
     */
    @Override
    public int compareTo(LivestreamComment another) {
        return AppUtils.parseDate(another.timestamp).compareTo(AppUtils.parseDate(timestamp));
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<LivestreamComment> CREATOR
            = new Parcelable.Creator<LivestreamComment>() {

        @Override
        public LivestreamComment createFromParcel(Parcel source) {
            return new LivestreamComment(source);
        }

        @Override
        public LivestreamComment[] newArray(int size) {
            return new LivestreamComment[size];
        }
    };
}
