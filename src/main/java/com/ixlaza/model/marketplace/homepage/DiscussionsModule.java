/*
 * Holds a discussion board entry in a module list, with counts, style and follow state read from
 * JSON by Gson, and sends it through a Parcel. The parcel order is not the field order. After the
 * ModuleItem fields come id, title, description, preview and image, then trendingProducts, then
 * the rest, and the Parcel constructor follows that same order. The nullable trendingProducts list
 * and the boxed categoryId each get a presence byte, so null survives the trip.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DiscussionsModule extends ModuleItem implements Parcelable {

    @SerializedName("trending_products")
    @Expose
    public List<Object> trendingProducts = null;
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
     * A boxed Long, so a missing category can be told apart from 0.
     */
    @SerializedName("category_id")
    @Expose
    public Long categoryId;
    @SerializedName("following")
    @Expose
    public boolean following;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeByte(this.preview ? (byte) 1 : (byte) 0);
        dest.writeString(this.image);
        // A null list writes only 0x00, while a list with two entries writes 0x01 and then the
        // list.
        if (this.trendingProducts == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element through writeValue, so every entry must be a type that
            // Parcel can write.
            dest.writeList(this.trendingProducts);
        }
        dest.writeString(this.slug);
        dest.writeByte(this.readOnly ? (byte) 1 : (byte) 0);
        dest.writeString(this.tintColor);
        dest.writeLong(this.discussionCount);
        dest.writeLong(this.authorCount);
        // A null categoryId writes only 0x00, while a value of 42 writes 0x01 and then 42 as a
        // long. The unboxing on the next line runs only after the null check.
        if (this.categoryId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(this.categoryId);
        }
        dest.writeByte(this.following ? (byte) 1 : (byte) 0);
    }

    protected DiscussionsModule(Parcel in) {
        super(in);
        this.trendingProducts = null;
        this.id = in.readLong();
        this.title = in.readString();
        this.description = in.readString();
        this.preview = in.readByte() != 0;
        this.image = in.readString();
        // Reads the trendingProducts flag at the point where it was written, between image and
        // slug.
        if (in.readByte() == 0x01) {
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
        // Any byte other than 0x01 restores categoryId as null without reading a long.
        if (in.readByte() == 0x01) {
            this.categoryId = in.readLong();
        } else {
            this.categoryId = null;
        }
        this.following = in.readByte() != 0;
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

    @Override
    public int describeContents() {
        return 0;
    }
}
