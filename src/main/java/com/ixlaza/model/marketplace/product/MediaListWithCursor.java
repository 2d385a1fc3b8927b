/*
 * Holds a page of MediaDetail results with a next cursor and total_count. It is parcelled as next,
 * total_count, a presence byte and then the list. The reader mirrors the writer's order, and both
 * must change together.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MediaListWithCursor implements Parcelable {
    public String next;
    public int total_count;
    public List<MediaDetail> results;

    protected MediaListWithCursor(Parcel in) {
        next = in.readString();
        total_count = in.readInt();
        // 0x01 means a list follows and is read into a new ArrayList. Otherwise results is null,
        // so an empty list and a null list stay distinct.
        if (in.readByte() == 0x01) {
            results = new ArrayList<MediaDetail>();
            in.readList(results, MediaDetail.class.getClassLoader());
        } else {
            results = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(next);
        dest.writeInt(total_count);
        if (results == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(results);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MediaListWithCursor> CREATOR = new Parcelable.Creator<MediaListWithCursor>() {
        @Override
        public MediaListWithCursor createFromParcel(Parcel in) {
            return new MediaListWithCursor(in);
        }

        @Override
        public MediaListWithCursor[] newArray(int size) {
            return new MediaListWithCursor[size];
        }
    };
}
