/*
 * Models one reply to an answer, filled by Gson from the serialized JSON names, with null-safe
 * display helpers, ordering by publish date and Parcel support. The nullable Date and Boolean
 * fields are encoded with sentinel values, -1 and 0x02, which the Parcel constructor turns back
 * into null.
 */
package com.ixlaza.model.marketplace.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.util.AppUtils;

import java.util.Date;

public class ReplyOfAnswer implements Parcelable, Comparable<ReplyOfAnswer> {

    @Expose
    @SerializedName("id")
    public long id;

    @Expose
    @SerializedName("user")
    public Author user;

    @Expose
    @SerializedName("message")
    public String text;

    @Expose
    @SerializedName("published")
    public Date published;

    @Expose
    @SerializedName("is_public")
    public Boolean isPublic;

    @Expose
    @SerializedName("like_count")
    public int like_count;

    @Expose
    @SerializedName("user_liked")
    public Boolean userLiked;

    /**
     * Returns an empty string for null text; otherwise returns the trimmed text.
     */
    public String getNiceText() {
        if (text == null) {
            return "";
        }
        return text.trim();
    }

    /**
     * A null publish date gives an empty string; otherwise AppUtils formats the Date.
     */
    public String getNiceTimestamp() {
        if (published == null) {
            return "";
        }
        return AppUtils.formatDate(published);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeValue(this.user);
        dest.writeString(this.text);
        // A Date travels as its epoch milliseconds, and -1 stands for null, so a date of exactly
        // -1 ms would read back as null.
        dest.writeLong(this.published != null ? this.published.getTime() : -1);
        // Tri-state byte: 0x00 is false, 0x01 is true and 0x02 is null.
        if (isPublic == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isPublic ? 0x01 : 0x00));
        }
        dest.writeInt(this.like_count);
        if (userLiked == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (userLiked ? 0x01 : 0x00));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ReplyOfAnswer(Parcel in) {
        this.id = in.readLong();
        this.user = (Author) in.readValue(Author.class.getClassLoader());
        this.text = in.readString();
        long tmpPublished = in.readLong();
        this.published = tmpPublished == -1 ? null : new Date(tmpPublished);
        byte tmpIsPublic = in.readByte();
        // 0x02 restores null, and any other non-zero byte reads as true.
        this.isPublic = tmpIsPublic == 0x02 ? null : tmpIsPublic != 0x00;
        this.like_count = in.readInt();
        byte tmpUserLiked = in.readByte();
        this.userLiked = tmpUserLiked == 0x02 ? null : tmpUserLiked != 0x00;
    }

    @Override
    public int compareTo(ReplyOfAnswer another) {
        return published.compareTo(another.published);
    }

    public static final Creator<ReplyOfAnswer> CREATOR = new Creator<ReplyOfAnswer>() {
        @Override
        public ReplyOfAnswer createFromParcel(Parcel in) {
            return new ReplyOfAnswer(in);
        }

        @Override
        public ReplyOfAnswer[] newArray(int size) {
            return new ReplyOfAnswer[size];
        }
    };
}
