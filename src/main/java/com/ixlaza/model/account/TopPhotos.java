/*
 * Represents a photo with its image URLs, tags, author and like count, and flattens it into a
 * Parcel. The nullable Long fields and the tag list each get a one-byte presence flag before their
 * data. The author goes through writeValue, which records its own type and null marker. The Parcel
 * constructor, called from CREATOR, reads in exactly the write order: id, image, thumbnail, tags,
 * author, like_count.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.photo.TagBody;

import java.util.ArrayList;

public class TopPhotos implements Parcelable {

    public Long id;
    public String image, thumbnail;
    public ArrayList<TagBody> tags;
    public AccountUser author;
    public Long like_count;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (id == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeLong(id);
        }
        parcel.writeString(image);
        parcel.writeString(thumbnail);
        // The flag lets the reader leave tags null when no list was written; a 1 means a list
        // follows.
        if (tags == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(tags);
        }
        parcel.writeValue(author);
        if (like_count == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeLong(like_count);
        }
    }

    public TopPhotos(String image) {
        this.image = image;
    }

    public TopPhotos(String image, String thumbnail) {
        this.image = image;
        this.thumbnail = thumbnail;
    }

    public static final Parcelable.Creator<TopPhotos> CREATOR = new Parcelable.Creator<TopPhotos>() {
        @Override
        public TopPhotos createFromParcel(Parcel in) {
            return new TopPhotos(in);
        }

        @Override
        public TopPhotos[] newArray(int size) {
            return new TopPhotos[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected TopPhotos(Parcel parcel) {
        id = ((parcel.readByte() == 0x00) ? null : parcel.readLong());
        image = parcel.readString();
        thumbnail = parcel.readString();

        // Checks for exactly 1, while the id and like_count reads check for 0, so any other byte
        // here leaves tags null.
        if (parcel.readByte() == 0x01) {
            tags = new ArrayList<>();
            parcel.readList(tags, TagBody.class.getClassLoader());
        } else {
            tags = null;
        }
        // The AccountUser class loader lets readValue rebuild the author, and a null author comes
        // back as null.
        author = ((AccountUser) parcel.readValue(AccountUser.class.getClassLoader()));
        like_count = ((parcel.readByte() == 0x00) ? null : parcel.readLong());
    }
}
