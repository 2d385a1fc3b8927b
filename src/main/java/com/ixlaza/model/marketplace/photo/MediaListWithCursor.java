/*
 * Holds one page of MediaDetail results plus a next cursor string, and can travel through an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same order: next, then a
 * presence byte, then the list itself. Changing one side without the other misreads every value
 * after the change.
 */
package com.ixlaza.model.marketplace.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.MediaDetail;

import java.util.ArrayList;

public class MediaListWithCursor implements Parcelable {
    public String next;
    public ArrayList<MediaDetail> results;

    protected MediaListWithCursor(Parcel in) {
        next = in.readString();
        // A 0x01 byte means a list was written and is read into a fresh ArrayList. Any other byte
        // restores results as null, so a null list and an empty list stay distinct after the round
        // trip.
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
