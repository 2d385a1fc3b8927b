package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Type of the coupon present on the receipt.
 *
 */
public enum CouponType implements Parcelable{
    /**
     * Unknown coupon type
     */
    UNKNOWN,
    /**
     * Generic coupon issued by the store itself
     */
    STORE,
    /**
     * Product specific coupons issued by manufacturer
     */
    MFGR;

    /**
     * @hidden
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * @hidden
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so reordering or inserting constants changes what old
        // parcels decode to.
        dest.writeInt(ordinal());
    }

    /**
     * @hidden
     */
    public static final Creator<CouponType> CREATOR = new Creator<CouponType>() {
        @Override
        public CouponType createFromParcel(Parcel in) {
            // An ordinal outside the constants throws ArrayIndexOutOfBoundsException.
            return CouponType.values()[in.readInt()];
        }

        @Override
        public CouponType[] newArray(int size) {
            return new CouponType[size];
        }
    };
}
