/*
 * Holds one page of AllListItem results with previous and next strings and passes it through a
 * Parcel. The two strings go first, then a presence byte that keeps a null results list null, then
 * the list itself. The protected constructor reads them back in that same order, rebuilding items
 * with AllListItem's class loader.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AllListData implements Parcelable {
    public ArrayList<AllListItem> results;
    public String previous;
    public String next;

    public static final Creator<AllListData> CREATOR = new Creator<AllListData>() {
        @Override
        public AllListData createFromParcel(Parcel in) {
            return new AllListData(in);
        }

        @Override
        public AllListData[] newArray(int size) {
            return new AllListData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(previous);
        parcel.writeString(next);
        if (results == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeList(results);
        }
    }

    protected AllListData(Parcel in) {
        this.previous = in.readString();
        this.next = in.readString();
        // A presence byte other than 1 leaves results null instead of an empty list.
        if (in.readByte() != 1) results = null;
        else {
            results = new ArrayList<>();
            in.readList(results, AllListItem.class.getClassLoader());
        }
    }
}
