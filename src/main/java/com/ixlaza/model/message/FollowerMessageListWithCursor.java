/*
 * Carries a list of follower notifications with a next string and makes it Parcelable. The list is
 * written after a marker byte so that a null list comes back as null rather than as an empty list.
 */
package com.ixlaza.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FollowerMessageListWithCursor implements Parcelable {
    public String next;
    public ArrayList<FollowerNotification> results;

    /**
     * Reads in the order writeToParcel writes: next first, then the marker byte, then the list
     * only when the marker is 1.
     */
    protected FollowerMessageListWithCursor(Parcel in) {
        next = in.readString();
        if (in.readByte() == 0x01) {
            results = new ArrayList<>();
            in.readList(results, Message.class.getClassLoader());
        } else {
            results = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(next);
        // A 0 marker means results was null, and the reader then skips readList entirely.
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

    public static final Creator<FollowerMessageListWithCursor> CREATOR = new Creator<FollowerMessageListWithCursor>() {
        @Override
        public FollowerMessageListWithCursor createFromParcel(Parcel in) {
            return new FollowerMessageListWithCursor(in);
        }

        @Override
        public FollowerMessageListWithCursor[] newArray(int size) {
            return new FollowerMessageListWithCursor[size];
        }
    };
}
