/*
 * Extends BadgeActivity with an ActivityTagUserData payload, parceled after the inherited fields.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;

public class ActivityTagUser extends BadgeActivity {
    public ActivityTagUserData data;

    /**
     * Reads the superclass part first through super(in), then the tagged payload, matching
     * writeToParcel's order. readValue uses the payload's class loader to find its CREATOR.
     */
    protected ActivityTagUser(Parcel in) {
        super(in);
        data = (ActivityTagUserData) in.readValue(ActivityTagUserData.class.getClassLoader());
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

    public static final Creator<ActivityTagUser> CREATOR = new Creator<ActivityTagUser>() {
        @Override
        public ActivityTagUser createFromParcel(Parcel in) {
            return new ActivityTagUser(in);
        }

        @Override
        public ActivityTagUser[] newArray(int size) {
            return new ActivityTagUser[size];
        }
    };
}
