/*
 * Badge activity subtype that adds an ActivityUploadVideoData payload to the parcel layout, placed
 * after every field the base class writes.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;

public class ActivityUploadVideo extends BadgeActivity {
    //VIDEO
    public ActivityUploadVideoData data;

    protected ActivityUploadVideo(Parcel in) {
        super(in);
        // This must stay after super(in) because the base fields come first in the parcel, and
        // readValue returns null when a null data was written.
        data = (ActivityUploadVideoData) in.readValue(ActivityUploadVideoData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityUploadVideo> CREATOR = new Creator<ActivityUploadVideo>() {
        @Override
        public ActivityUploadVideo createFromParcel(Parcel in) {
            return new ActivityUploadVideo(in);
        }

        @Override
        public ActivityUploadVideo[] newArray(int size) {
            return new ActivityUploadVideo[size];
        }
    };
}
