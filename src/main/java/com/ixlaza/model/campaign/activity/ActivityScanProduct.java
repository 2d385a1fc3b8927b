/*
 * Extends BadgeActivity with an ActivityScanProductData payload and carries it through a Parcel
 * after the inherited fields, which the constructor must read back first.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;

public class ActivityScanProduct extends BadgeActivity {

    public ActivityScanProductData data;

    /**
     * super(in) consumes the inherited fields before data is read. readValue then uses the
     * payload's class loader to locate its CREATOR.
     */
    protected ActivityScanProduct(Parcel in) {
        super(in);
        data = (ActivityScanProductData) in.readValue(ActivityScanProductData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityScanProduct> CREATOR = new Creator<ActivityScanProduct>() {
        @Override
        public ActivityScanProduct createFromParcel(Parcel in) {
            return new ActivityScanProduct(in);
        }

        @Override
        public ActivityScanProduct[] newArray(int size) {
            return new ActivityScanProduct[size];
        }
    };
}
