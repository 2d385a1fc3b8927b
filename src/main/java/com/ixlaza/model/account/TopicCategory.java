/*
 * Holds a topic category's id, name, slug and image and makes it parcelable; TopicData embeds it.
 * The id is written behind a one-byte flag so a null Long survives the round trip. The constructor
 * used by CREATOR reads that flag, then the three strings in write order.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicCategory implements Parcelable {

    public Long id;
    public String name;
    public String slug;
    public String image;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (id == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeLong(id);
        }
        parcel.writeString(name);
        parcel.writeString(slug);
        parcel.writeString(image);
    }

    public static final Creator<TopicCategory> CREATOR = new Creator<TopicCategory>() {
        @Override
        public TopicCategory createFromParcel(Parcel in) {
            return new TopicCategory(in);
        }

        @Override
        public TopicCategory[] newArray(int size) {
            return new TopicCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected TopicCategory(Parcel parcel) {
        // A 0 flag means no long follows, so the next read starts directly at name.
        id = ((parcel.readByte() == 0x00) ? null : parcel.readLong());
        name = parcel.readString();
        slug = parcel.readString();
        image = parcel.readString();
    }
}
