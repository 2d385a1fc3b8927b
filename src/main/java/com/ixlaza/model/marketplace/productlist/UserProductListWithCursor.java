/*
 * Holds one page of user product list items with next and previous cursor strings, and moves it
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: next, then previous, then a presence byte, then the list.
 */
package com.ixlaza.model.marketplace.productlist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserProductListWithCursor implements Parcelable {

    public String next;
    public String previous;
    public ArrayList<UserProductListItem> results;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.next);
        dest.writeString(this.previous);
        // A presence byte comes before the list so the reader can restore null as null instead of
        // an empty list; 0x01 means a list follows.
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

    protected UserProductListWithCursor(Parcel in) {
        this.next = in.readString();
        this.previous = in.readString();
        // Any byte other than 0x01 leaves results null, matching the 0x00 written for a null list.
        if (in.readByte() == 0x01) {
            results = new ArrayList<UserProductListItem>();
            in.readList(results, UserProductListItem.class.getClassLoader());
        } else {
            results = null;
        }
    }

    public static final Parcelable.Creator<UserProductListWithCursor> CREATOR = new Parcelable.Creator<UserProductListWithCursor>() {
        @Override
        public UserProductListWithCursor createFromParcel(Parcel source) {
            return new UserProductListWithCursor(source);
        }

        @Override
        public UserProductListWithCursor[] newArray(int size) {
            return new UserProductListWithCursor[size];
        }
    };
}
