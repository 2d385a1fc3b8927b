/*
 * Holds a page of poll votes with a next cursor. It is parceled as the next string, a presence
 * byte, then the vote list when present, and the Parcel constructor reads them in the same order.
 */
package com.ixlaza.model.polls;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VoteListWithCursor implements Parcelable {

    public String next;
    public ArrayList<PollVote> results;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.next);
        // Writing 0x00 for a null list lets the reader set results to null rather than to an empty
        // list.
        if (this.results == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.results);
        }
    }

    protected VoteListWithCursor(Parcel in) {
        this.next = in.readString();
        if (in.readByte() == 0x01) {
            this.results = new ArrayList<PollVote>();
            // Each element is rebuilt as a PollVote using its class loader. The list is created
            // just before the read, so it holds only what the Parcel contained.
            in.readList(this.results, PollVote.class.getClassLoader());
        } else {
            this.results = null;
        }
    }

    public static final Parcelable.Creator<VoteListWithCursor> CREATOR = new Parcelable.Creator<VoteListWithCursor>() {
        @Override
        public VoteListWithCursor createFromParcel(Parcel source) {
            return new VoteListWithCursor(source);
        }

        @Override
        public VoteListWithCursor[] newArray(int size) {
            return new VoteListWithCursor[size];
        }
    };
}
