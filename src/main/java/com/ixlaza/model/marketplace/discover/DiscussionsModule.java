/*
 * Module item describing a discussion section, filled by Gson from snake_case JSON keys and
 * carried between Android components as a Parcelable. The parent ModuleItem's fields go first in
 * the parcel, then this class's fields in a fixed order that the Parcel constructor reads back one
 * for one. The two nullable members, the trending product list and the boxed category id, are each
 * preceded by a presence byte.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DiscussionsModule extends ModuleItem implements Parcelable {

    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("preview")
    @Expose
    public boolean preview;
    @SerializedName("image")
    @Expose
    public String image;
    /**
     * Typed as Object, so Gson fills it with its generic JSON representations such as maps, lists,
     * numbers and strings rather than model classes.
     */
    @SerializedName("trending_products")
    @Expose
    public List<Object> trendingProducts = null;
    @SerializedName("slug")
    @Expose
    public String slug;
    @SerializedName("read_only")
    @Expose
    public boolean readOnly;
    @SerializedName("tint_color")
    @Expose
    public String tintColor;
    @SerializedName("discussion_count")
    @Expose
    public long discussionCount;
    @SerializedName("author_count")
    @Expose
    public long authorCount;
    /**
     * Boxed so an absent category can stay null, unlike the primitive counters, which default to
     * 0.
     */
    @SerializedName("category_id")
    @Expose
    public Long categoryId;
    @SerializedName("following")
    @Expose
    public boolean following;

    protected DiscussionsModule(Parcel in) {
        super(in);
        this.trendingProducts = null;
        this.id = in.readLong();
        this.title = in.readString();
        this.description = in.readString();
        this.preview = in.readByte() != 0;
        this.image = in.readString();
        // Presence marker: 1 means writeToParcel wrote a list, 0 means the list was null.
        if (in.readByte() == 1) {
            this.trendingProducts = new ArrayList<Object>();
            in.readList(this.trendingProducts, Object.class.getClassLoader());
        } else {
            this.trendingProducts = null;
        }
        this.slug = in.readString();
        this.readOnly = in.readByte() != 0;
        this.tintColor = in.readString();
        this.discussionCount = in.readLong();
        this.authorCount = in.readLong();
        // Reads the presence byte first and the long only when the byte is nonzero, mirroring
        // writeToParcel, so a null id round-trips as null.
        this.categoryId = in.readByte() != 0 ? Long.valueOf(in.readLong()) : null;
        this.following = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeByte(this.preview ? (byte) 1 : (byte) 0);
        dest.writeString(this.image);
        // Null and non-null lists are told apart by the leading byte, keeping null distinct from
        // an empty list.
        if (this.trendingProducts == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.trendingProducts);
        }
        dest.writeString(this.slug);
        dest.writeByte(this.readOnly ? (byte) 1 : (byte) 0);
        dest.writeString(this.tintColor);
        dest.writeLong(this.discussionCount);
        dest.writeLong(this.authorCount);
        // A null id writes only the 0 marker; writing the long unconditionally would unbox null
        // and throw a NullPointerException.
        if (this.categoryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.categoryId);
        }
        dest.writeByte(this.following ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DiscussionsModule> CREATOR = new Parcelable.Creator<DiscussionsModule>() {
        @Override
        public DiscussionsModule createFromParcel(Parcel source) {
            return new DiscussionsModule(source);
        }

        @Override
        public DiscussionsModule[] newArray(int size) {
            return new DiscussionsModule[size];
        }
    };
}
