/*
 * Wraps one page of related product lists with next and previous cursor strings, and copies the
 * page across Android parcels.
 */
package com.ixlaza.model.marketplace.productlist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RelatedProductListWithCursor implements Parcelable {
    public String next;
    public String previous;
    public ArrayList<RelatedProductListObject> results;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes next and previous, then a presence byte (1 followed by the list, 0 for null). The
     * Parcel constructor reads back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.next);
        dest.writeString(this.previous);
        if (this.results == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.results);
        }
    }

    protected RelatedProductListWithCursor(Parcel in) {
        this.next = in.readString();
        this.previous = in.readString();
        // Only a byte of 1 creates the list, and its elements are rebuilt with
        // RelatedProductListObject's class loader. Otherwise results stays null.
        if (in.readByte() == 1) {
            this.results = new ArrayList<RelatedProductListObject>();
            in.readList(this.results, RelatedProductListObject.class.getClassLoader());
        } else {
            this.results = null;
        }
    }

    /**
     * The platform uses createFromParcel and newArray to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<RelatedProductListWithCursor> CREATOR = new Parcelable.Creator<RelatedProductListWithCursor>() {
        @Override
        public RelatedProductListWithCursor createFromParcel(Parcel source) {
            return new RelatedProductListWithCursor(source);
        }

        @Override
        public RelatedProductListWithCursor[] newArray(int size) {
            return new RelatedProductListWithCursor[size];
        }
    };
}
