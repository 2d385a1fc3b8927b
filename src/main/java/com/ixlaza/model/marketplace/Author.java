/*
 * Holds one user's profile as plain public fields and derives a display name and a picture URL
 * from them. getNameToShowSmall prefers short_name or get_short_name, and otherwise builds a name
 * from first_name and last_name. getPictureUrl returns the first non-empty of three picture
 * fields. The class is both Serializable and Parcelable. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, and each nullable Long and the profile list are
 * preceded by a presence byte.
 */
package com.ixlaza.model.marketplace;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixlaza.model.account.FollowInfo;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Author implements Serializable, Parcelable {
    public Long id;
    public String first_name;
    public String last_name;
    public String short_name;
    public String get_short_name;
    /**
     * Defaults to the literal text username until set; a parcel round trip replaces it with
     * whatever was written, including null.
     */
    public String username = "username";
    public String location;
    private String picture;
    private String absolute_picture;
    private String medium_picture;
    public Long review_count;
    public Long question_count;
    public Long answer_count;
    public String cover_photo;
    public String date_joined;
    public String source;
    public int age;
    public boolean is_client;
    public int super_review_year;
    public boolean is_private;
    public boolean blocked;
    public boolean super_reviewer;
    public boolean following;
    public String allow_message;
    public boolean pending;
    public FollowInfo follow_info;
    public boolean is_staff;

    public Author() {}

    public Author(Long id) {
        this.id = id;
    }

    /**
     * Optional; parceled behind a presence byte so that null stays distinct from an empty list
     * after a round trip.
     */
    public ArrayList<ProfileQuestion> user_profile;

    /**
     * Side effect: a non-empty short_name is first copied into get_short_name, so it wins over any
     * earlier get_short_name and becomes the copy that writeToParcel carries. Without either,
     * first name plus last initial is formatted, e.g. first_name "A" and last_name "Bc" give
     * formatName("A B."). With only one name that one is formatted, and with neither the result is
     * an empty string.
     */
    public String getNameToShowSmall() {
        if (!TextUtils.isEmpty(short_name)) {
            get_short_name = short_name;
        }

        if (!TextUtils.isEmpty(get_short_name)) {
            return get_short_name;
        }
        if (!TextUtils.isEmpty(first_name) && !TextUtils.isEmpty(last_name)) {
            // substring(0, 1) cannot fail here because the check above guarantees last_name is
            // non-empty.
            return AppUtils.formatName(first_name + " " + last_name.substring(0, 1) + ".");
        } else if (!TextUtils.isEmpty(first_name)) {
            return AppUtils.formatName(first_name);
        } else if (!TextUtils.isEmpty(last_name)) {
            return AppUtils.formatName(last_name);
        }

        return "";
    }

    /**
     * Preference order is medium_picture, then absolute_picture, then picture; the last is
     * returned as is and may be null or empty.
     */
    public String getPictureUrl() {
        if (!TextUtils.isEmpty(medium_picture))
            return medium_picture;
        if (!TextUtils.isEmpty(absolute_picture))
            return absolute_picture;
        return picture;
    }

    /**
     * Sets only picture, so getPictureUrl keeps returning medium_picture or absolute_picture while
     * either is non-empty.
     */
    public void setPictureUrl(String picture) {
        this.picture = picture;
    }

    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel source) {
            return new Author(source);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A nullable Long is written as a 0 byte for null, or a 1 byte followed by the value; the
        // constructor reads the marker before deciding whether to read a long.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeString(this.username);
        dest.writeString(this.location);
        dest.writeString(this.picture);
        dest.writeString(this.absolute_picture);
        dest.writeString(this.medium_picture);
        if (this.review_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.review_count);
        }
        if (this.question_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.question_count);
        }
        if (this.answer_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.answer_count);
        }
        dest.writeString(this.cover_photo);
        dest.writeString(this.date_joined);
        dest.writeString(this.source);
        dest.writeInt(this.age);
        dest.writeInt(this.super_review_year);
        // short_name itself is not written; only get_short_name travels, and it holds short_name
        // once getNameToShowSmall has run.
        dest.writeString(this.get_short_name);
        // Booleans go as single bytes, 1 for true and 0 for false, in a fixed order that the
        // constructor mirrors.
        dest.writeByte(is_client ? (byte) 1 : (byte) 0);
        dest.writeByte(is_staff ? (byte) 1 : (byte) 0);
        dest.writeByte(is_private ? (byte) 1 : (byte) 0);
        dest.writeByte(blocked ? (byte) 1 : (byte) 0);
        dest.writeByte(super_reviewer ? (byte) 1 : (byte) 0);
        dest.writeByte(following ? (byte) 1 : (byte) 0);
        dest.writeByte(pending ? (byte) 1 : (byte) 0);
        if (this.user_profile == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.user_profile);
        }
        // writeValue tags the value with its type and accepts null, so no separate presence byte
        // is needed here.
        dest.writeValue(this.follow_info);
        dest.writeString(this.allow_message);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later read.
     */
    protected Author(Parcel in) {
        this.id = in.readByte() == 0 ? null : in.readLong();
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.username = in.readString();
        this.location = in.readString();
        this.picture = in.readString();
        this.absolute_picture = in.readString();
        this.medium_picture = in.readString();
        this.review_count = in.readByte() == 0 ? null : in.readLong();
        this.question_count = in.readByte() == 0 ? null : in.readLong();
        this.answer_count = in.readByte() == 0 ? null : in.readLong();
        this.cover_photo = in.readString();
        this.date_joined = in.readString();
        this.source = in.readString();
        this.age = in.readInt();
        this.super_review_year = in.readInt();
        this.get_short_name = in.readString();
        this.is_client = in.readByte() != 0;
        this.is_staff = in.readByte() != 0;
        this.is_private = in.readByte() != 0;
        this.blocked = in.readByte() != 0;
        this.super_reviewer = in.readByte() != 0;
        this.following = in.readByte() != 0;
        this.pending = in.readByte() != 0;
        // A 1 marker means a list follows; any other byte leaves user_profile null.
        if (in.readByte() == 0x01) {
            user_profile = new ArrayList<ProfileQuestion>();
            in.readList(this.user_profile, ProfileQuestion.class.getClassLoader());
        } else {
            user_profile = null;
        }
        this.follow_info = (FollowInfo) in.readValue(FollowInfo.class.getClassLoader());
        this.allow_message = in.readString();
    }
}
