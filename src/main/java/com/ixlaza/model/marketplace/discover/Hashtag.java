/*
 * Gallery hashtag model filled by Gson from snake_case keys and made Parcelable. The parcel layout
 * is id, name, top photo, photo count, related contest module and header photo list, written and
 * read in that order. The nested photo and module objects travel as tagged values, and the list
 * carries a presence byte.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.product.MediaDetail;

import java.util.ArrayList;

public class Hashtag implements Parcelable {

    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("top_photo")
    @Expose
    public MediaDetail topPhoto;
    @SerializedName("photo_count")
    @Expose
    public long photoCount;
    /**
     * Holds a full Module, so that module's whole parcel layout is nested inside this one.
     */
    @SerializedName("related_contest")
    @Expose
    public Module related_contest;
    @SerializedName("header_photos")
    @Expose
    public ArrayList<MediaDetail> headerPhotos;

    protected Hashtag(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        // readValue relies on the tag written by writeValue, so a null top photo comes back as
        // null; MediaDetail's class loader locates the class.
        this.topPhoto = (MediaDetail) in.readValue(MediaDetail.class.getClassLoader());
        this.photoCount = in.readLong();
        this.related_contest = (Module) in.readValue(Module.class.getClassLoader());
        // A 1 means a header photo list follows; 0 restores a null list rather than an empty one.
        if (in.readByte() == 1) {
            this.headerPhotos = new ArrayList<MediaDetail>();
            in.readList(this.headerPhotos, MediaDetail.class.getClassLoader());
        } else {
            this.headerPhotos = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.topPhoto);
        dest.writeLong(this.photoCount);
        dest.writeValue(this.related_contest);
        // The presence byte is written before the list so the constructor knows whether to call
        // readList.
        if (this.headerPhotos == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.headerPhotos);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Hashtag> CREATOR = new Parcelable.Creator<Hashtag>() {
        @Override
        public Hashtag createFromParcel(Parcel source) {
            return new Hashtag(source);
        }

        @Override
        public Hashtag[] newArray(int size) {
            return new Hashtag[size];
        }
    };
}
