/*
 * Holds a user's progress on a badge, the points earned and an unlocked string, parceled as an int
 * and then a string.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

public class CampaignBadgeUser implements Parcelable {
    /**
     * Primitive, so a new user has 0. CampaignBadge treats 0 points as locked.
     */
    public int points;
    public String unlocked;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.points);
        dest.writeString(this.unlocked);
    }

    /**
     * CampaignBadge uses this to build a user with no fields set.
     */
    public CampaignBadgeUser() {
    }

    protected CampaignBadgeUser(Parcel in) {
        this.points = in.readInt();
        this.unlocked = in.readString();
    }

    public static final Parcelable.Creator<CampaignBadgeUser> CREATOR = new Parcelable.Creator<CampaignBadgeUser>() {
        @Override
        public CampaignBadgeUser createFromParcel(Parcel source) {
            return new CampaignBadgeUser(source);
        }

        @Override
        public CampaignBadgeUser[] newArray(int size) {
            return new CampaignBadgeUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
