/*
 * Contest-photo badge activity parcelled as the superclass fields followed by one
 * ActivityContestPhotoData value.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityContestPhoto extends BadgeActivity {
    public ActivityContestPhotoData data;

    protected ActivityContestPhoto(final Parcel in) {
        super(in);
        // Follows super(in) to match writeToParcel, which writes the superclass fields first; null
        // data reads back as null.
        this.data = (ActivityContestPhotoData) in.readValue(ActivityContestPhotoData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Data must remain the last value written so that the constructor reads it at the right
        // position.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ActivityContestPhoto> CREATOR = new Parcelable.Creator<ActivityContestPhoto>() {
        @Override
        public ActivityContestPhoto createFromParcel(Parcel in) {
            return new ActivityContestPhoto(in);
        }

        @Override
        public ActivityContestPhoto[] newArray(int size) {
            return new ActivityContestPhoto[size];
        }
    };
}
