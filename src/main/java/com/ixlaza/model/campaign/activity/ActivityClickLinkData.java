/*
 * Parcelable holder for one next string.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityClickLinkData implements Parcelable {
    public String next;

    protected ActivityClickLinkData(Parcel in) {
        // This is the only value in the parcel; a null written by writeToParcel reads back as
        // null, so callers must handle a missing next value.
        this.next = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any extra field written here needs a matching read at the same position in the
        // constructor, because the parcel carries no field names.
        dest.writeString(this.next);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ActivityClickLinkData> CREATOR = new Parcelable.Creator<ActivityClickLinkData>() {
        @Override
        public ActivityClickLinkData createFromParcel(Parcel in) {
            return new ActivityClickLinkData(in);
        }

        @Override
        public ActivityClickLinkData[] newArray(int size) {
            return new ActivityClickLinkData[size];
        }
    };
}
