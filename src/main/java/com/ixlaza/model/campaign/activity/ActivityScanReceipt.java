/*
 * Pairs BadgeActivity's parceled fields with an ActivityScanReceiptData payload, which is written
 * last and read back last.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;

public class ActivityScanReceipt extends BadgeActivity {

    public ActivityScanReceiptData data;

    /**
     * Reads the superclass part first, then the payload, matching writeToParcel.
     */
    protected ActivityScanReceipt(Parcel in) {
        super(in);
        data = (ActivityScanReceiptData) in.readValue(ActivityScanReceiptData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue tags the value's type, so a null data is written and read back as null with
        // no extra marker byte.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityScanReceipt> CREATOR = new Creator<ActivityScanReceipt>() {
        @Override
        public ActivityScanReceipt createFromParcel(Parcel in) {
            return new ActivityScanReceipt(in);
        }

        @Override
        public ActivityScanReceipt[] newArray(int size) {
            return new ActivityScanReceipt[size];
        }
    };
}
