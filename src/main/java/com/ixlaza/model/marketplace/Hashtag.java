/*
 * Holds a tag with its name, photo count, top photo, header photos, related contest module, title
 * and image, mapped from JSON keys by Gson annotations. It is Parcelable: writeToParcel and the
 * protected Parcel constructor handle the same eight fields in the same order. Nested objects go
 * through writeValue and readValue. The header photo list is preceded by a presence byte so null
 * stays distinct from empty.
 */
package com.ixlaza.model.marketplace;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.product.MediaDetail;

import java.util.ArrayList;

public class Hashtag implements Parcelable {

    @Expose
    @SerializedName(value = "id")
    public long id;

    /**
     * The name of the hashtag
     */
    @Expose
    @SerializedName(value = "name")
    public String name;

    /**
     * The top photo as a MediaDetail object
     */
    @Expose
    @SerializedName(value = "top_photo")
    public MediaDetail topPhoto;

    /**
     * The photo count from that tag
     */
    @Expose
    @SerializedName(value = "photo_count")
    public long photoCount;

    /**
     * The related contest as a Module object
     */
    @Expose
    @SerializedName(value = "related_contest")
    public Module related_contest;

    /**
     * A list of header photos as MediaDetail objects
     */
    @Expose
    @SerializedName(value = "header_photos")
    public ArrayList<MediaDetail> headerPhotos;

    @Expose
    @SerializedName(value = "title")
    public String title;

    @Expose
    @SerializedName(value = "image")
    public String image;

    public static final Creator<Hashtag> CREATOR = new Creator<Hashtag>() {
        @Override
        public Hashtag createFromParcel(Parcel source) {
            return new Hashtag(source);
        }

        @Override
        public Hashtag[] newArray(int size) {
            return new Hashtag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Read order must match writeToParcel exactly: id, name, topPhoto, photoCount,
     * related_contest, the header photo list, title, image.
     */
    protected Hashtag(Parcel source) {
        this.id = source.readLong();
        this.name = source.readString();
        // readValue gives back null when null was written, and it needs MediaDetail's class loader
        // to rebuild the nested object.
        this.topPhoto = (MediaDetail) source.readValue(MediaDetail.class.getClassLoader());
        this.photoCount = source.readLong();
        this.related_contest = (Module) source.readValue(Module.class.getClassLoader());
        // A 1 marker means a list follows; any other byte leaves headerPhotos null.
        if (source.readByte() == 0x01) {
            this.headerPhotos = new ArrayList<MediaDetail>();
            source.readList(this.headerPhotos, MediaDetail.class.getClassLoader());
        } else {
            this.headerPhotos = null;
        }
        this.title = source.readString();
        this.image = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // writeValue writes a type tag and accepts null, so topPhoto and related_contest need no
        // presence byte.
        dest.writeValue(this.topPhoto);
        dest.writeLong(this.photoCount);
        dest.writeValue(this.related_contest);
        if (this.headerPhotos == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.headerPhotos);
        }
        dest.writeString(this.title);
        dest.writeString(this.image);
    }
}
