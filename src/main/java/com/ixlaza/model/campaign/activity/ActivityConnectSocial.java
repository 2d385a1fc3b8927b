/*
 * Connect-social badge activity whose parcel form is the superclass fields followed by one
 * ActivityConnectSocialData value.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityConnectSocial extends BadgeActivity {
    public ActivityConnectSocialData data;

    protected ActivityConnectSocial(final Parcel in) {
        super(in);
        // Read after super(in) to mirror writeToParcel; a null data value written there comes back
        // as null.
        this.data = (ActivityConnectSocialData) in.readValue(ActivityConnectSocialData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Data stays last. The parcel holds no field names, so changing this order breaks reading.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ActivityConnectSocial> CREATOR = new Parcelable.Creator<ActivityConnectSocial>() {
        @Override
        public ActivityConnectSocial createFromParcel(Parcel in) {
            return new ActivityConnectSocial(in);
        }

        @Override
        public ActivityConnectSocial[] newArray(int size) {
            return new ActivityConnectSocial[size];
        }
    };
}
