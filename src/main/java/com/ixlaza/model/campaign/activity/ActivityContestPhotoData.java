/*
 * Parcelable payload of a nullable contest id and a title, written as a presence byte, an optional
 * long, then the title string.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityContestPhotoData implements Parcelable {
    public Long contest_id;
    public String contest_title;

    protected ActivityContestPhotoData(Parcel in) {
        // 0 means the id was null and no long follows; any other byte means a long comes next.
        if (in.readByte() == 0) {
            this.contest_id = null;
        } else {
            this.contest_id = in.readLong();
        }
        this.contest_title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a null id writes just byte 0, while id 7 writes byte 1 and then long 7; the
        // title follows in both cases.
        if (this.contest_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.contest_id);
        }
        dest.writeString(this.contest_title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ActivityContestPhotoData> CREATOR = new Parcelable.Creator<ActivityContestPhotoData>() {
        @Override
        public ActivityContestPhotoData createFromParcel(Parcel in) {
            return new ActivityContestPhotoData(in);
        }

        @Override
        public ActivityContestPhotoData[] newArray(int size) {
            return new ActivityContestPhotoData[size];
        }
    };
}
