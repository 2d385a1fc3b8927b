/*
 * Invitation badge activity parcelled as the superclass fields followed by one
 * ActivityEbatesInvitationData value holding a referral URL.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityEbatesInvitation extends BadgeActivity {
    public ActivityEbatesInvitationData data;

    protected ActivityEbatesInvitation(final Parcel in) {
        super(in);
        // The read order mirrors writeToParcel: superclass fields, then the data value, which is
        // null when null was written.
        this.data = (ActivityEbatesInvitationData) in.readValue(ActivityEbatesInvitationData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the superclass write so that both sides agree on positions.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ActivityEbatesInvitation> CREATOR = new Parcelable.Creator<ActivityEbatesInvitation>() {
        @Override
        public ActivityEbatesInvitation createFromParcel(Parcel in) {
            return new ActivityEbatesInvitation(in);
        }

        @Override
        public ActivityEbatesInvitation[] newArray(int size) {
            return new ActivityEbatesInvitation[size];
        }
    };
}
