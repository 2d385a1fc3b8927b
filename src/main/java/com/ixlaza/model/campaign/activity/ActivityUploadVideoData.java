/*
 * Parcelable holder for the single backend string of an upload-video activity, written and read as
 * one string so the two methods stay in step.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityUploadVideoData implements Parcelable {
    //**VIDEO**
    public String backend;

    protected ActivityUploadVideoData(Parcel in) {
        backend = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backend);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ActivityUploadVideo reads its data with readValue, which finds this creator through the
     * class name recorded when the value was written.
     */
    public static final Creator<ActivityUploadVideoData> CREATOR = new Creator<ActivityUploadVideoData>() {
        @Override
        public ActivityUploadVideoData createFromParcel(Parcel in) {
            return new ActivityUploadVideoData(in);
        }

        @Override
        public ActivityUploadVideoData[] newArray(int size) {
            return new ActivityUploadVideoData[size];
        }
    };
}
