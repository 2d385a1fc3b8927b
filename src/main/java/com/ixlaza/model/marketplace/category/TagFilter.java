/*
 * Holds one tag used as a filter, with a nullable id, a name, a category and a frequency, and
 * makes it Parcelable by writing and reading these fields in the same order.
 */
package com.ixlaza.model.marketplace.category;

import android.os.Parcel;
import android.os.Parcelable;

public class TagFilter implements Parcelable {

    public Long id;
    public String name;
    public int category;
    public int frequency;

    public TagFilter() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as a single 0 byte, and a present id as 1 followed by the long: id
        // 7 gives 1 then 7. The reader checks that byte before calling readLong, so null comes
        // back as null.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.name);
        dest.writeInt(this.category);
        dest.writeInt(this.frequency);
    }

    protected TagFilter(Parcel in) {
        this.id = in.readByte() == 0? null : in.readLong();
        this.name = in.readString();
        this.category = in.readInt();
        this.frequency = in.readInt();
    }

    public static final Creator<TagFilter> CREATOR = new Creator<TagFilter>() {
        public TagFilter createFromParcel(Parcel source) {
            return new TagFilter(source);
        }

        public TagFilter[] newArray(int size) {
            return new TagFilter[size];
        }
    };
}
