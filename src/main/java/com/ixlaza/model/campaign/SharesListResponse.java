/*
 * Holds a count, a next-page string and a list of CampaignShare results, and round-trips them
 * through a Parcel in the order count, next, marker byte, list. Each element goes through
 * CampaignShare's own writeToParcel and CREATOR.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SharesListResponse implements Parcelable {

    public int count;
    public String next;
    public ArrayList<CampaignShare> results = new ArrayList<>();

    /**
     * results ends up as a new list only when the marker is 0x01 and is null otherwise, which
     * replaces the empty-list initializer.
     */
    protected SharesListResponse(Parcel in) {
        count = in.readInt();
        next = in.readString();
        if (in.readByte() == 0x01) {
            results = new ArrayList<CampaignShare>();
            in.readList(results, CampaignShare.class.getClassLoader());
        } else {
            results = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(next);
        // Writing 0x00 for a null list and 0x01 before a present one keeps null apart from empty
        // across the round trip.
        if (results == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(results);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SharesListResponse> CREATOR = new Parcelable.Creator<SharesListResponse>() {
        @Override
        public SharesListResponse createFromParcel(Parcel in) {
            return new SharesListResponse(in);
        }

        @Override
        public SharesListResponse[] newArray(int size) {
            return new SharesListResponse[size];
        }
    };
}
