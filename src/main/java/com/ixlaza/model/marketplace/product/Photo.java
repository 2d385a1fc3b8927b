/*
 * Lets a photo travel in an Intent or Bundle as a Parcel; writeToParcel and the Parcel constructor
 * handle id, image, thumbnail and path in one shared order that both must keep.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo attached to a post: a server image (image, thumbnail) or a local file not yet uploaded
 * (path).
 */
public class Photo implements Parcelable {
    public Long id;
    public String image;
    public String thumbnail;
    public String path;

    /**
     * Builds a server photo; thumbnail and path stay null.
     */
    public Photo(Long id, String image) {
        this.id = id;
        this.image = image;
    }

    protected Photo(Parcel in) {
        // id goes through writeValue and readValue so that a null id survives the round trip; the
        // three strings may be null as well.
        id = (Long) in.readValue(Long.class.getClassLoader());
        image = in.readString();
        thumbnail = in.readString();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(image);
        dest.writeString(thumbnail);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
