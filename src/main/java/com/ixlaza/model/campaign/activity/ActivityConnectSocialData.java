/*
 * Parcelable payload of three strings. The constructor and writeToParcel both use the order
 * complete_url, provider, url, and any null string round-trips as null.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityConnectSocialData implements Parcelable {
    public String complete_url;
    public String provider;
    public String url;

    protected ActivityConnectSocialData(Parcel in) {
        // Reads must follow the exact write order, because the parcel holds bare strings with no
        // field names.
        this.complete_url = in.readString();
        this.provider = in.readString();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.complete_url);
        dest.writeString(this.provider);
        dest.writeString(this.url);
    }

    /**
     * The public no-argument constructor leaves all three strings null, so the object can be built
     * outside parceling and filled in field by field.
     */
    public ActivityConnectSocialData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ActivityConnectSocialData> CREATOR = new Parcelable.Creator<ActivityConnectSocialData>() {
        @Override
        public ActivityConnectSocialData createFromParcel(Parcel in) {
            return new ActivityConnectSocialData(in);
        }

        @Override
        public ActivityConnectSocialData[] newArray(int size) {
            return new ActivityConnectSocialData[size];
        }
    };
}
