/*
 * Badge activity carrying a cashback product list, parcelled as the superclass fields followed by
 * one ActivityCashbackScreenshotData value.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityCashbackScreenshot extends BadgeActivity implements Parcelable {
    public ActivityCashbackScreenshotData data;

    protected ActivityCashbackScreenshot(final Parcel in) {
        super(in);
        // Reads in the same order writeToParcel writes: superclass fields, then the data value,
        // which comes back null if null was written.
        this.data = (ActivityCashbackScreenshotData) in.readValue(ActivityCashbackScreenshotData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Data must stay last to match the constructor's read order.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ActivityCashbackScreenshot> CREATOR = new Parcelable.Creator<ActivityCashbackScreenshot>() {
        @Override
        public ActivityCashbackScreenshot createFromParcel(Parcel in) {
            return new ActivityCashbackScreenshot(in);
        }

        @Override
        public ActivityCashbackScreenshot[] newArray(int size) {
            return new ActivityCashbackScreenshot[size];
        }
    };
}
