/*
 * Pairs a CampaignBadge with a status string and its display text. They are parceled in the order
 * badge, status, status_text.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

public class BadgeStatusFilter implements Parcelable {
    public CampaignBadge badge;
    public String status;
    public String status_text;


    /**
     * The class declares no other constructor, so instances in this code come from CREATOR.
     */
    protected BadgeStatusFilter(Parcel in) {
        // readValue restores the badge from the class name that writeValue stored, so badge may
        // come back null.
        badge = (CampaignBadge) in.readValue(CampaignBadge.class.getClassLoader());
        status = in.readString();
        status_text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(badge);
        dest.writeString(status);
        dest.writeString(status_text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BadgeStatusFilter> CREATOR = new Parcelable.Creator<BadgeStatusFilter>() {
        @Override
        public BadgeStatusFilter createFromParcel(Parcel in) {
            return new BadgeStatusFilter(in);
        }

        @Override
        public BadgeStatusFilter[] newArray(int size) {
            return new BadgeStatusFilter[size];
        }
    };
}
