/*
 * Describes a live stream. Gson maps its fields from the snake_case names in @SerializedName, and
 * the class can travel across a Parcel. The start, end and featured-until times stay as raw
 * strings, and nothing here parses them.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Livestream implements Parcelable {

    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("start_at")
    @Expose
    public String startAt;
    @SerializedName("end_at")
    @Expose
    public String endAt;
    @SerializedName("like_count")
    @Expose
    public int likeCount;
    @SerializedName("comment_count")
    @Expose
    public int commentCount;
    @SerializedName("featured_until")
    @Expose
    public String featuredUntil;
    @SerializedName("thumbnail")
    @Expose
    public String thumbnail;
    @SerializedName("user_liked")
    @Expose
    public boolean userLiked;


    /**
     * Reads fields in the exact order writeToParcel writes them, which is not the declaration
     * order: userLiked comes before featuredUntil and thumbnail. Changing one side without the
     * other shifts every later field.
     */
    protected Livestream(Parcel in) {
        // A leading 0x00 byte means the id was null; otherwise the long value follows.
        id = in.readByte() == 0x00 ? null : in.readLong();
        url = in.readString();
        startAt = in.readString();
        endAt = in.readString();
        likeCount = in.readInt();
        commentCount = in.readInt();
        userLiked = in.readByte() != 0x00;
        featuredUntil = in.readString();
        thumbnail = in.readString();
    }

    public static final Creator<Livestream> CREATOR = new Creator<Livestream>() {
        @Override
        public Livestream createFromParcel(Parcel in) {
            return new Livestream(in);
        }

        @Override
        public Livestream[] newArray(int size) {
            return new Livestream[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        dest.writeString(url);
        dest.writeString(startAt);
        dest.writeString(endAt);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        // The boolean is stored as a byte, 0x01 for true, and any non-zero byte reads back as
        // true.
        dest.writeByte((byte) (userLiked ? 0x01 : 0x00));
        dest.writeString(featuredUntil);
        dest.writeString(thumbnail);
    }
}
