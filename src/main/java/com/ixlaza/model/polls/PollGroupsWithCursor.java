/*
 * Holds one page of poll groups plus the next cursor, read from JSON and movable through a Parcel.
 * The Parcel layout is the next string, then a presence byte, then the results list when present,
 * and the constructor reads it back in that order.
 */
package com.ixlaza.model.polls;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PollGroupsWithCursor implements Parcelable {

    /**
     * Stored as an opaque string; writeString and readString carry a null value through unchanged.
     */
    @SerializedName("next")
    @Expose
    public String next;
    @SerializedName("results")
    @Expose
    public List<PollGroup> results = null;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.next);
        // The presence byte lets the reader rebuild a null list as null instead of as an empty
        // list.
        if (this.results == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.results);
        }
    }

    protected PollGroupsWithCursor(Parcel in) {
        this.next = in.readString();
        if (in.readByte() == 0x01) {
            this.results = new ArrayList<PollGroup>();
            in.readList(this.results, PollGroup.class.getClassLoader());
        } else {
            this.results = null;
        }
    }

    public static final Parcelable.Creator<PollGroupsWithCursor> CREATOR = new Parcelable.Creator<PollGroupsWithCursor>() {
        @Override
        public PollGroupsWithCursor createFromParcel(Parcel source) {
            return new PollGroupsWithCursor(source);
        }

        @Override
        public PollGroupsWithCursor[] newArray(int size) {
            return new PollGroupsWithCursor[size];
        }
    };
}
