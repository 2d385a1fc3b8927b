/*
 * Adds an ActivitySocialData payload to BadgeActivity and parcels it after the inherited fields.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;

public class ActivityShareSocial extends BadgeActivity {

    public ActivitySocialData data;

    /**
     * The superclass part is read first, then the payload, mirroring writeToParcel. The cast holds
     * because writeToParcel put an ActivitySocialData or null in that slot.
     */
    protected ActivityShareSocial(Parcel in) {
        super(in);
        data = (ActivitySocialData) in.readValue(ActivitySocialData.class.getClassLoader());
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

    public static final Creator<ActivityShareSocial> CREATOR = new Creator<ActivityShareSocial>() {
        @Override
        public ActivityShareSocial createFromParcel(Parcel in) {
            return new ActivityShareSocial(in);
        }

        @Override
        public ActivityShareSocial[] newArray(int size) {
            return new ActivityShareSocial[size];
        }
    };
}
