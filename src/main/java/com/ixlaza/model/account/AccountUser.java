/*
 * Holds a user profile's data and carries it between Android components as a Parcelable.
 * writeToParcel lays the fields out in a fixed sequence, and the Parcel constructor, which CREATOR
 * calls, reads them back in that same sequence, so the two must change together. Boxed numbers and
 * lists are preceded by a presence byte so that null survives the round trip, while Strings and
 * follow_info carry null by themselves. getPhotoCount chooses among three private, nullable count
 * fields.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.score.PowerScoreDetails;

import java.util.ArrayList;

public class AccountUser implements Parcelable {
    public String first_name;
    public String last_name;
    public String username;
    public long review_count;
    public long answer_count;
    public String cover_photo;
    public boolean user_liked;
    public boolean client_liked;
    public boolean show_impact_score;
    public boolean is_private;
    /**
     * The initializer runs before the Parcel constructor body, which then overwrites it with the
     * parceled byte, so the true default holds only until a read.
     */
    public boolean show_recent_activity = true;
    public FollowInfo follow_info;
    public Long id;
    public String picture;
    public String date_joined;
    public int age;
    public int follower_count;
    public String location;
    public String get_short_name;
    /**
     * Starts as an empty list, but the Parcel constructor replaces it, and it becomes null when
     * the writer's list was null.
     */
    public ArrayList<ProfileQuestion> user_profile = new ArrayList<>();
    public boolean is_client;
    public boolean is_staff;
    public String about;
    public Long impact_score;
    public Long social_score;
    public long list_count;
    public ArrayList<MediaDetail> top_photos;
    public Long badge_count;
    /**
     * super_reviewer, super_reviewer_year and power_score are not written to the Parcel, so a copy
     * rebuilt from one holds false, 0 and null for them.
     */
    public boolean super_reviewer;
    public int super_reviewer_year;
    public PowerScoreDetails power_score;
    /**
     * Like the other initializers, this 4 is replaced by the parceled int when an instance is
     * built from a Parcel.
     */
    public int allowed_featured_badge_count = 4;

    public ArrayList<ProfileBadge> user_badges;
    /**
     * These three counts are private and may each be null; getPhotoCount is the only reader of
     * them in this class.
     */
    private Integer photo_count;
    private Integer image_count;
    private Integer media_count;
    public Long like_count;
    public long question_count;

    /**
     * Returns the first of media_count, image_count and photo_count that is non-null and non-zero,
     * checked in that order. For example, media_count 0, image_count null and photo_count 7 gives
     * 7, and media_count 3 wins whatever the others hold.
     */
    public int getPhotoCount() {
        if (media_count != null) {
            if (media_count != 0) {
                return media_count;
            }
        }
        if (image_count != null) {
            if (image_count != 0) {
                return image_count;
            }
        }
        if (photo_count != null) {
            if (photo_count != 0) {
                return photo_count;
            }
        }
        // Reached when all three counts are null or zero.
        return 0;
    }



    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor must read the same types in
        // the same sequence, or every later field is read from the wrong offset.
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeString(this.username);
        dest.writeLong(this.review_count);
        dest.writeLong(this.answer_count);
        dest.writeString(this.cover_photo);
        // Each boolean travels as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.user_liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.client_liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.show_impact_score ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_private ? (byte) 1 : (byte) 0);
        dest.writeByte(this.show_recent_activity ? (byte) 1 : (byte) 0);
        // writeValue tags the value with its type and accepts null, so follow_info needs no
        // presence byte.
        dest.writeValue(this.follow_info);
        // A boxed number gets a 0 byte for null, or a 1 byte followed by the value, so the reader
        // can tell null apart from a real 0.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.picture);
        dest.writeString(this.date_joined);
        dest.writeInt(this.age);
        // This is written out of declaration order, right after age, and the reader takes it from
        // the same position.
        dest.writeInt(this.allowed_featured_badge_count);
        dest.writeInt(this.follower_count);
        dest.writeString(this.location);
        dest.writeString(this.get_short_name);
        // Lists use the same presence-byte scheme, and writeList stores each element together with
        // its type.
        if (this.user_profile == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.user_profile);
        }
        dest.writeByte(this.is_client ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_staff ? (byte) 1 : (byte) 0);
        dest.writeString(this.about);
        if (this.impact_score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.impact_score);
        }
        if (this.social_score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.social_score);
        }
        dest.writeLong(this.list_count);
        if (this.top_photos == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.top_photos);
        }
        if (this.badge_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.badge_count);
        }
        if (this.user_badges == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.user_badges);
        }
        if (this.photo_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.photo_count);
        }
        if (this.image_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.image_count);
        }
        if (this.media_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.media_count);
        }
        if (this.like_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.like_count);
        }
        dest.writeLong(this.question_count);
    }

    /**
     * Rebuilds an instance by reading every field in exactly the order writeToParcel wrote it;
     * CREATOR calls this.
     */
    protected AccountUser(Parcel in) {
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.username = in.readString();
        this.review_count = in.readLong();
        this.answer_count = in.readLong();
        this.cover_photo = in.readString();
        this.user_liked = in.readByte() != 0;
        this.client_liked = in.readByte() != 0;
        this.show_impact_score = in.readByte() != 0;
        this.is_private = in.readByte() != 0;
        this.show_recent_activity = in.readByte() != 0;
        // The class loader lets readValue locate FollowInfo when it rebuilds the object.
        this.follow_info = (FollowInfo) in.readValue(FollowInfo.class.getClassLoader());
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.picture = in.readString();
        this.date_joined = in.readString();
        this.age = in.readInt();
        this.allowed_featured_badge_count = in.readInt();
        this.follower_count = in.readInt();
        this.location = in.readString();
        this.get_short_name = in.readString();
        // List flags are compared with 1 while number flags are compared with 0. Because the
        // writer only ever emits 0 or 1, both tests pick the same branch.
        if (in.readByte() == 0x01) {
            this.user_profile = new ArrayList<ProfileQuestion>();
            // readList appends into the fresh list, using ProfileQuestion's class loader to
            // rebuild each element.
            in.readList(this.user_profile, ProfileQuestion.class.getClassLoader());
        } else {
            this.user_profile = null;
        }
        this.is_client = in.readByte() != 0;
        this.is_staff = in.readByte() != 0;
        this.about = in.readString();
        if (in.readByte() == 0) {
            this.impact_score = null;
        } else {
            this.impact_score = in.readLong();
        }
        if (in.readByte() == 0) {
            this.social_score = null;
        } else {
            this.social_score = in.readLong();
        }
        this.list_count = in.readLong();
        if (in.readByte() == 0x01) {
            this.top_photos = new ArrayList<MediaDetail>();
            in.readList(this.top_photos, MediaDetail.class.getClassLoader());
        } else {
            this.top_photos = null;
        }
        if (in.readByte() == 0) {
            this.badge_count = null;
        } else {
            this.badge_count = in.readLong();
        }
        if (in.readByte() == 0x01) {
            this.user_badges = new ArrayList<ProfileBadge>();
            in.readList(this.user_badges, ProfileBadge.class.getClassLoader());
        } else {
            this.user_badges = null;
        }
        if (in.readByte() == 0) {
            this.photo_count = null;
        } else {
            this.photo_count = in.readInt();
        }
        if (in.readByte() == 0) {
            this.image_count = null;
        } else {
            this.image_count = in.readInt();
        }
        if (in.readByte() == 0) {
            this.media_count = null;
        } else {
            this.media_count = in.readInt();
        }
        if (in.readByte() == 0) {
            this.like_count = null;
        } else {
            this.like_count = in.readLong();
        }
        this.question_count = in.readLong();
    }



    /**
     * Android looks up this static field by name to rebuild AccountUser objects, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<AccountUser> CREATOR = new Creator<AccountUser>() {
        @Override
        public AccountUser createFromParcel(Parcel source) {
            return new AccountUser(source);
        }

        @Override
        public AccountUser[] newArray(int size) {
            return new AccountUser[size];
        }
    };
}
