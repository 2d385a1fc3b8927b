/*
 * Holds follow data taken from JSON: four lists of Author entries, a privacy flag and two counts,
 * copied through a Parcel. Every list is guarded by its own marker byte, while the flag and counts
 * are written directly. The Parcel constructor must consume exactly the bytes writeToParcel
 * produces, in the same sequence. For example, with following null and followedBy holding one
 * Author, the parcel begins with byte 0, then byte 1 followed by a one-element list, and then the
 * markers for the remaining two lists.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.Author;

import java.util.ArrayList;

public class MyFollowingsResponse implements Parcelable {
    @Expose
    @SerializedName("follow_requests")
    public ArrayList<Author> followRequests;
    @Expose
    @SerializedName("recommended_to_follow")
    public ArrayList<Author> recommendedToFollow;
    @Expose
    @SerializedName("followed_by_count")
    public int followedByCount;
    @Expose
    @SerializedName("following_count")
    public int followingCount;
    @Expose
    @SerializedName("is_private")
    public boolean isPrivate;
    @Expose
    @SerializedName("following")
    public ArrayList<Author> following;
    @Expose
    @SerializedName("followed_by")
    public ArrayList<Author> followedBy;

    /**
     * Each list is preceded by a presence byte, 1 or 0, so a null list comes back as null rather
     * than as an empty list. The write order is following, followedBy, followRequests,
     * recommendedToFollow, isPrivate, followedByCount, followingCount. This is not the field
     * declaration order, and the constructor
     * follows this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (following == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList writes each element together with its class, so readList can rebuild it as
            // an Author. The null case was already handled by the branch above.
            dest.writeList(following);
        }
        if (followedBy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(followedBy);
        }
        if (followRequests == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(followRequests);
        }
        if (recommendedToFollow == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(recommendedToFollow);
        }
        // The flag and counts are primitives and can't be null, so they need no marker byte,
        // unlike the lists.
        dest.writeByte(this.isPrivate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.followedByCount);
        dest.writeInt(this.followingCount);
    }

    protected MyFollowingsResponse(Parcel in) {
        // readList fills an existing list rather than returning a new one, which is why a fresh
        // ArrayList is created first; the Author loader lets each element's class be resolved.
        if (in.readByte() == 1) {
            following = new ArrayList<>();
            in.readList(following, Author.class.getClassLoader());
        } else following = null;
        if (in.readByte() == 1) {
            followedBy = new ArrayList<>();
            in.readList(followedBy, Author.class.getClassLoader());
        } else followedBy = null;
        if (in.readByte() == 1) {
            followRequests = new ArrayList<>();
            in.readList(followRequests, Author.class.getClassLoader());
        } else followRequests = null;
        if (in.readByte() == 1) {
            recommendedToFollow = new ArrayList<>();
            in.readList(recommendedToFollow, Author.class.getClassLoader());
        } else recommendedToFollow = null;

        // The isPrivate byte and the two counts are read in the order they are written.
        this.isPrivate = in.readByte() != 0;
        this.followedByCount = in.readInt();
        this.followingCount = in.readInt();
    }

    public static final Creator<MyFollowingsResponse> CREATOR = new Creator<MyFollowingsResponse>() {
        @Override
        public MyFollowingsResponse createFromParcel(Parcel source) {
            return new MyFollowingsResponse(source);
        }

        @Override
        public MyFollowingsResponse[] newArray(int size) {
            return new MyFollowingsResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
