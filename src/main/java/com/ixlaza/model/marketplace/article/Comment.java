/*
 * A single comment with its author, text and counts, parcelable and comparable by publish time.
 * getNiceText and getNiceTimestamp turn missing text or a missing date into display values, and
 * writeToParcel and the Parcel constructor share one field order after the superclass state.
 */
package com.ixlaza.model.marketplace.article;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixlaza.model.account.authorbadge.AuthorBadgeLevel;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.util.AppUtils;

import java.util.Date;

/**
 * Data model representing a single comment from the MarketPlace API
 */
public class Comment extends MarketPlaceListItem implements Parcelable, Comparable<Comment> {

    public Author user;
    public String text;
    public String published;
    public String location;
    public String age;
    public Long like_count;
    public int comment_count;
    public AuthorBadgeLevel author_badge_level;

    public Comment() {
        super();
    }

    /**
     * Null text becomes an empty string; otherwise leading and trailing whitespace is trimmed, so
     * "  hi " yields "hi".
     */
    public String getNiceText() {
        if (text == null)
            return "";

        return text.trim();
    }

    /**
     * A null or empty publish time formats the current date, so a comment without a server
     * timestamp shows as posted now.
     */
    public String getNiceTimestamp() {
        if (TextUtils.isEmpty(published)) {
            return AppUtils.formatDate(new Date());
        } else {
            return AppUtils.formatTimestamp(published);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(user);
        dest.writeString(text);
        dest.writeString(published);
        dest.writeString(location);
        dest.writeString(age);

        if (like_count == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(like_count);
        }

        // comment_count is a primitive int, so it is written without a marker, unlike the nullable
        // like_count above it.
        dest.writeInt(comment_count);
        dest.writeValue(author_badge_level);
    }

    protected Comment(Parcel in) {
        super(in);
        user = (Author) in.readValue(Author.class.getClassLoader());
        text = in.readString();
        published = in.readString();
        location = in.readString();
        age = in.readString();
        like_count = in.readByte() == 0 ? null : in.readLong();
        comment_count = in.readInt();
        author_badge_level = (AuthorBadgeLevel) in.readValue(AuthorBadgeLevel.class.getClassLoader());
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    /**
     * Orders comments by parsed publish date, earliest first, so sorting a list puts older
     * comments before newer ones.
     */
    @Override
    public int compareTo(Comment another) {
        return AppUtils.parseDate(this.published).compareTo(AppUtils.parseDate(another.published));
    }
}
