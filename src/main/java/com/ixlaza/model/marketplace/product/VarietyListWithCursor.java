/*
 * Wraps one page of varieties with next and previous cursor strings, and copies the page across
 * Android parcels.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VarietyListWithCursor implements Parcelable {
    public String next;
    public String previous;
    public ArrayList<Variety> results;

    public int describeContents() {
        return 0;
    }

    /**
     * Writes both cursors, then a presence byte (0 for a null list, 1 otherwise) followed by the
     * list. The Parcel constructor reads the same order and leaves results null when the byte is
     * not 1.
     */
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.next);
        dest.writeString(this.previous);
        if (this.results == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.results);
        }
    }

    protected VarietyListWithCursor(final Parcel in) {
        this.next = in.readString();
        this.previous = in.readString();
        if (in.readByte() == 1) {
            this.results = new ArrayList<Variety>();
            // Elements are rebuilt with Variety's class loader so that its CREATOR can be found.
            in.readList(this.results, Variety.class.getClassLoader());
        } else {
            this.results = null;
        }
    }

    public static final Parcelable.Creator<VarietyListWithCursor> CREATOR = new Parcelable.Creator<VarietyListWithCursor>() {
        public VarietyListWithCursor createFromParcel(final Parcel source) {
            return new VarietyListWithCursor(source);
        }

        public VarietyListWithCursor[] newArray(final int size) {
            return new VarietyListWithCursor[size];
        }
    };
}
