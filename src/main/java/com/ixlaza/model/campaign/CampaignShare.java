/*
 * Holds one campaign share entry, filled from JSON by Gson through the SerializedName keys and
 * moved between Android components as a Parcelable. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with the same widths. CREATOR is the entry point the platform calls to rebuild an instance. The
 * public no-argument constructor leaves every field at its Java default, for code that fills the
 * fields by hand.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.Author;

import java.util.ArrayList;

public class CampaignShare implements Parcelable {

    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("eid")
    @Expose
    public String eid;
    @SerializedName("publisher")
    @Expose
    public String publisher;
    @SerializedName("added")
    @Expose
    public String added;
    @SerializedName("content_text")
    @Expose
    public String contentText;
    @SerializedName("content_image")
    @Expose
    public String contentImage;
    @SerializedName("content_published")
    @Expose
    public String contentPublished;
    @SerializedName("actor_username")
    @Expose
    public String actorUsername;
    @SerializedName("actor_name")
    @Expose
    public String actorName;
    @SerializedName("actor_image")
    @Expose
    public String actorImage;
    @SerializedName("author")
    @Expose
    public Author author;
    @SerializedName("sources")
    @Expose
    public ArrayList<String> sources;
    @SerializedName("comment_count")
    @Expose
    public int commentCount;
    @SerializedName("like_count")
    @Expose
    public int likeCount;
    @SerializedName("user_liked")
    @Expose
    public boolean userLiked;
    @SerializedName("user_flagged")
    @Expose
    public boolean userFlagged;
    public CampaignShare(){}


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order, and each boolean takes one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.eid);
        dest.writeString(this.publisher);
        dest.writeString(this.added);
        dest.writeString(this.contentText);
        dest.writeString(this.contentImage);
        dest.writeString(this.contentPublished);
        dest.writeString(this.actorUsername);
        dest.writeString(this.actorName);
        dest.writeString(this.actorImage);
        // writeValue stores a type tag ahead of the Author so that readValue can rebuild it, and
        // it also handles a null author.
        dest.writeValue(this.author);
        // A marker byte comes before the list so that a null list and an empty one stay distinct:
        // null writes only 0, while an empty list writes 1 and then a list of size 0, which reads
        // back as an empty list.
        if (sources == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.sources);
        }
        dest.writeInt(this.commentCount);
        dest.writeInt(this.likeCount);
        dest.writeByte(this.userLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.userFlagged ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in the same order writeToParcel wrote. Adding, removing or reordering a field on
     * one side only moves every later read onto the wrong bytes.
     */
    protected CampaignShare(Parcel in) {
        this.id = in.readLong();
        this.eid = in.readString();
        this.publisher = in.readString();
        this.added = in.readString();
        this.contentText = in.readString();
        this.contentImage = in.readString();
        this.contentPublished = in.readString();
        this.actorUsername = in.readString();
        this.actorName = in.readString();
        this.actorImage = in.readString();
        this.author = (Author) in.readValue(Author.class.getClassLoader());
        // Only a marker of exactly 1 creates a list; any other value leaves sources null and reads
        // nothing more for it.
        if (in.readByte() == 1) {
            sources = new ArrayList<String>();
            in.readList(this.sources, String.class.getClassLoader());
        } else {
            sources = null;
        }
        this.commentCount = in.readInt();
        this.likeCount = in.readInt();
        // Any non-zero byte counts as true, which matches the 1 written for true.
        this.userLiked = in.readByte() != 0;
        this.userFlagged = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CampaignShare> CREATOR = new Parcelable.Creator<CampaignShare>() {
        @Override
        public CampaignShare createFromParcel(Parcel source) {
            return new CampaignShare(source);
        }

        @Override
        public CampaignShare[] newArray(int size) {
            return new CampaignShare[size];
        }
    };
}
