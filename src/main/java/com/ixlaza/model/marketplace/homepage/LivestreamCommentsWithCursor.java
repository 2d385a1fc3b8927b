/*
 * Holds one page of live stream comments with next and prev cursor strings, and carries it across
 * a Parcel.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LivestreamCommentsWithCursor implements Parcelable {
    public String next;
    public String prev;
    public ArrayList<LivestreamComment> results;

    protected LivestreamCommentsWithCursor(Parcel in) {
        next = in.readString();
        prev = in.readString();
        // A 0x01 flag means a list follows, and readList rebuilds the comments using
        // LivestreamComment's class loader. Any other flag leaves results null, matching a null
        // list on the write side.
        if (in.readByte() == 0x01) {
            results = new ArrayList<LivestreamComment>();
            in.readList(results, LivestreamComment.class.getClassLoader());
        } else {
            results = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the Parcel constructor: next, prev, the flag, then the list.
        dest.writeString(next);
        dest.writeString(prev);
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

    public static final Parcelable.Creator<LivestreamCommentsWithCursor> CREATOR = new Parcelable.Creator<LivestreamCommentsWithCursor>() {
        @Override
        public LivestreamCommentsWithCursor createFromParcel(Parcel in) {
            return new LivestreamCommentsWithCursor(in);
        }

        @Override
        public LivestreamCommentsWithCursor[] newArray(int size) {
            return new LivestreamCommentsWithCursor[size];
        }
    };
}
