/*
 * Parcelable record of a media item: a filename, text and four optional integers, carried between
 * Android components in a Parcel. Each nullable Integer is written after a presence byte (0 for
 * null, 1 for a value), so null survives the round trip. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.ixlaza.model.marketplace.review;

import android.os.Parcel;
import android.os.Parcelable;

public class NewMedia implements Parcelable {

    public String filename;
    public String text;
    public Integer rating;
    public Integer question_id;
    public Integer length;
    public Integer video_topic_id;

    /**
     * Not written to the Parcel, so a restored instance always has it false.
     */
    public boolean alreadyBinded;

    public NewMedia(String filename, String text, Integer rating, Integer question_id, Integer length, Integer video_topic_id) {
        this.filename = filename;
        this.text = text;
        this.rating = rating;
        this.question_id = question_id;
        this.length = length;
        // Null, zero or negative topic ids leave video_topic_id null; for example 0 is stored as
        // absent, not as 0.
        if (video_topic_id != null && video_topic_id > 0) {
            this.video_topic_id = video_topic_id;
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filename);
        dest.writeString(this.text);
        // The flag byte comes before the int so the reader knows whether an int follows; a null
        // rating writes only the byte 0.
        if (rating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.rating);
        }
        if (question_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.question_id);
        }
        if (length == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.length);
        }
        if (video_topic_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.video_topic_id);
        }
    }

    /**
     * Reads each flag byte, then an int only when the flag is non-zero, mirroring writeToParcel.
     */
    protected NewMedia(Parcel in) {
        this.filename = in.readString();
        this.text = in.readString();
        this.rating = in.readByte() == 0 ? null : in.readInt();
        this.question_id = in.readByte() == 0 ? null : in.readInt();
        this.length = in.readByte() == 0 ? null : in.readInt();
        this.video_topic_id = in.readByte() == 0 ? null : in.readInt();
    }

    public static final Creator<NewMedia> CREATOR = new Creator<NewMedia>() {
        @Override public NewMedia createFromParcel(Parcel source) {
            return new NewMedia(source);
        }

        @Override public NewMedia[] newArray(int size) {
            return new NewMedia[size];
        }
    };
}
