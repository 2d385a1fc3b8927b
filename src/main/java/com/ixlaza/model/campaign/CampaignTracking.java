/*
 * Carries a tracking url and code across Android components as a Parcelable. Its only constructor
 * is protected and reads both strings from a Parcel in the order writeToParcel writes them, url
 * first and then code, so CREATOR is the way to rebuild it.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

public class CampaignTracking implements Parcelable {

    public String url;
    public String code;

    protected CampaignTracking(Parcel in) {
        url = in.readString();
        code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(code);
    }

    public static final Creator<CampaignTracking> CREATOR = new Creator<CampaignTracking>() {
        @Override
        public CampaignTracking createFromParcel(Parcel in) {
            return new CampaignTracking(in);
        }

        @Override
        public CampaignTracking[] newArray(int size) {
            return new CampaignTracking[size];
        }
    };
}
