/*
 * Extends BadgeActivity with an ActivitySubmitPhotoboothData payload and parcels it after the
 * inherited fields.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivitySubmitPhotobooth extends BadgeActivity implements Parcelable {
    public ActivitySubmitPhotoboothData data;

    /**
     * super(in) reads the inherited fields first. readValue then resolves
     * ActivitySubmitPhotoboothData's CREATOR through its class loader.
     */
    protected ActivitySubmitPhotobooth(Parcel in) {
        super(in);
        data = (ActivitySubmitPhotoboothData) in.readValue(ActivitySubmitPhotoboothData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after super.writeToParcel so the payload sits where the constructor expects to
        // read it.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivitySubmitPhotobooth> CREATOR = new Creator<ActivitySubmitPhotobooth>() {
        @Override
        public ActivitySubmitPhotobooth createFromParcel(Parcel in) {
            return new ActivitySubmitPhotobooth(in);
        }

        @Override
        public ActivitySubmitPhotobooth[] newArray(int size) {
            return new ActivitySubmitPhotobooth[size];
        }
    };
}
