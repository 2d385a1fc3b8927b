/*
 * Holds a page of poll list items with a next cursor, passed between components as a Parcel. The
 * layout is the next string, a presence byte, then the results list if present, and the
 * constructor reads them back in that order.
 */
package com.ixlaza.model.polls;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PollListWithCursor implements Parcelable {
    public String next;
    /**
     * Declared as ArrayList rather than List. A null results field survives a Parcel round trip as
     * null.
     */
    public ArrayList<PollListItem> results;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.next);
        if (this.results == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.results);
        }
    }

    protected PollListWithCursor(Parcel in) {
        this.next = in.readString();
        if (in.readByte() == 0x01) {
            this.results = new ArrayList<PollListItem>();
            // PollListItem's class loader lets each element be rebuilt through its CREATOR, which
            // reads its superclass part first.
            in.readList(this.results, PollListItem.class.getClassLoader());
        } else {
            this.results = null;
        }
    }

    public static final Parcelable.Creator<PollListWithCursor> CREATOR = new Parcelable.Creator<PollListWithCursor>() {
        @Override
        public PollListWithCursor createFromParcel(Parcel source) {
            return new PollListWithCursor(source);
        }

        @Override
        public PollListWithCursor[] newArray(int size) {
            return new PollListWithCursor[size];
        }
    };
}
