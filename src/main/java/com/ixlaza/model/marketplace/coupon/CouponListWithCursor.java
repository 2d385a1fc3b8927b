/*
 * Holds one page of coupons together with the next and previous cursors and a total count, and
 * passes it through a Parcel. Each of the two lists is written as a presence byte followed by the
 * list. A null list therefore comes back null, and an empty list comes back empty.
 */
package com.ixlaza.model.marketplace.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * `total_count` is parcelled and reads back as written after restoring.
 */
public class CouponListWithCursor implements Parcelable {

    public int total_count;
    public String next;
    public String previous;
    public ArrayList<Coupon> results;
    public ArrayList<Coupon> coupons;

    /**
     * Read order is `total_count`, `next`, `previous`, then a flag and list for `results`, then a flag and list
     * for `coupons`. This mirrors `writeToParcel`.
     */
    protected CouponListWithCursor(Parcel in) {
        this.total_count = in.readInt();
        this.next = in.readString();
        this.previous = in.readString();
        // A flag of 0x01 means a list follows; any other byte leaves results null without reading
        // further.
        if (in.readByte() == 0x01) {
            results = new ArrayList<Coupon>();
            in.readList(results, Coupon.class.getClassLoader());
        } else {
            results = null;
        }
        if (in.readByte() == 0x01) {
            coupons = new ArrayList<Coupon>();
            in.readList(coupons, Coupon.class.getClassLoader());
        } else {
            coupons = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total_count);
        dest.writeString(next);
        dest.writeString(previous);
        // For a null list only 0x00 is written, so the reader never calls readList on data that is
        // not there. A three-coupon list writes 0x01 followed by the list.
        if (results == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each Coupon through writeValue, and the constructor undoes this
            // with readList and Coupon's class loader.
            dest.writeList(results);
        }
        if (coupons == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(coupons);
        }
    }

    public static final Parcelable.Creator<CouponListWithCursor> CREATOR = new Parcelable.Creator<CouponListWithCursor>() {
        @Override
        public CouponListWithCursor createFromParcel(Parcel source) {
            return new CouponListWithCursor(source);
        }

        @Override
        public CouponListWithCursor[] newArray(int size) {
            return new CouponListWithCursor[size];
        }
    };

}
