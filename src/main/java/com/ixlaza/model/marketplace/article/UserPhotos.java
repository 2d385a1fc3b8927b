/*
 * Carries one photo with its image, thumbnail, author and tags across a Parcel. The nullable id
 * and the tag list each get a 0/1 presence byte, and the author goes through writeValue/readValue.
 * The Parcel constructor reads in exactly the order writeToParcel writes.
 */
package com.ixlaza.model.marketplace.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.Author;

import java.util.ArrayList;

/**
 * Photo entry with image, thumbnail and author, parcelled inside ReferencedProduct's photo list.
 */
public class UserPhotos implements Parcelable {
    public Long id;
    public String image;
    public String thumbnail;
    public Author author;
    public ArrayList<Object> tags;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only a 0 byte; otherwise 1 is followed by the long, which the
        // constructor reads only after a nonzero marker.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        dest.writeString(image);
        dest.writeString(thumbnail);
        dest.writeValue(author);

        if (tags == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(tags);
        }
    }

    protected UserPhotos(Parcel in) {
        id = (in.readByte() == 0) ? null : in.readLong();
        image = in.readString();
        thumbnail = in.readString();
        author = (Author) in.readValue(Author.class.getClassLoader());

        // Tags are an untyped list read with Object's class loader; null stays null and an empty
        // list comes back empty.
        if (in.readByte() == 1) {
            tags = new ArrayList<>();
            in.readList(tags, Object.class.getClassLoader());
        } else {
            tags = null;
        }
    }

    public static final Parcelable.Creator<UserPhotos> CREATOR = new Parcelable.Creator<UserPhotos>() {
        public UserPhotos createFromParcel(Parcel source) {
            return new UserPhotos(source);
        }

        public UserPhotos[] newArray(int size) {
            return new UserPhotos[size];
        }
    };
}
