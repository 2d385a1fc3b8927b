/*
 * Wraps a single upc_list string and round-trips it through a Parcel for ActivityScanProduct.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityScanProductData implements Parcelable {
    public String upc_list;

    protected ActivityScanProductData(Parcel in) {
        upc_list = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(upc_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.readValue finds this when ActivityScanProduct rebuilds its data field, so it must
     * stay a public static field named CREATOR.
     */
    public static final Creator<ActivityScanProductData> CREATOR = new Creator<ActivityScanProductData>() {
        @Override
        public ActivityScanProductData createFromParcel(Parcel in) {
            return new ActivityScanProductData(in);
        }

        @Override
        public ActivityScanProductData[] newArray(int size) {
            return new ActivityScanProductData[size];
        }
    };
}
