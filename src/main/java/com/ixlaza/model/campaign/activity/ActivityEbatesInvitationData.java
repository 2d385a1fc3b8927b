/*
 * Parcelable holder for a single referral_url string.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityEbatesInvitationData implements Parcelable {
    public String referral_url;

    protected ActivityEbatesInvitationData(Parcel in) {
        // This is the only value in the parcel; a null referral_url written by writeToParcel reads
        // back as null.
        this.referral_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding a matching read at the same position in the constructor,
        // since the parcel stores no names.
        dest.writeString(this.referral_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ActivityEbatesInvitationData> CREATOR = new Parcelable.Creator<ActivityEbatesInvitationData>() {
        @Override
        public ActivityEbatesInvitationData createFromParcel(Parcel in) {
            return new ActivityEbatesInvitationData(in);
        }

        @Override
        public ActivityEbatesInvitationData[] newArray(int size) {
            return new ActivityEbatesInvitationData[size];
        }
    };
}
