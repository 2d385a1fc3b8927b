/*
 * Carries a page of coupon hits on top of the fields AlgoliaBaseResponse handles, and lets the
 * whole response travel through an Android Parcel. writeToParcel and the Parcel constructor must
 * keep the same order: base fields first, then a presence byte, then the list. Any change to one
 * side must be mirrored in the other.
 */
package com.ixlaza.model.algolia.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.algolia.AlgoliaBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaCouponResponse extends AlgoliaBaseResponse implements Parcelable {

    public List<AlgoliaCoupon> hits = new ArrayList<AlgoliaCoupon>();

    protected AlgoliaCouponResponse(Parcel in) {
        super(in);
        // 0x01 means a list follows; any other byte restores hits as null, so a null list stays
        // null after a round trip instead of becoming empty.
        if (in.readByte() == 0x01) {
            hits = new ArrayList<AlgoliaCoupon>();
            in.readList(hits, AlgoliaCoupon.class.getClassLoader());
        } else {
            hits = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (hits == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(hits);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild responses and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<AlgoliaCouponResponse> CREATOR = new Parcelable.Creator<AlgoliaCouponResponse>() {
        @Override
        public AlgoliaCouponResponse createFromParcel(Parcel in) {
            return new AlgoliaCouponResponse(in);
        }

        @Override
        public AlgoliaCouponResponse[] newArray(int size) {
            return new AlgoliaCouponResponse[size];
        }
    };
}
