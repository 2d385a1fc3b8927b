/*
 * Holds tracking and upload_text strings and round-trips them through a Parcel.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivitySubmitScreenshotData implements Parcelable {
    public String tracking;
    public String upload_text;

    /**
     * Reads tracking then upload_text, the order writeToParcel uses; a null written by writeString
     * comes back as null.
     */
    protected ActivitySubmitScreenshotData(Parcel in) {
        tracking = in.readString();
        upload_text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tracking);
        dest.writeString(upload_text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.readValue finds this when ActivitySubmitScreenshot rebuilds its data field.
     */
    public static final Creator<ActivitySubmitScreenshotData> CREATOR = new Creator<ActivitySubmitScreenshotData>() {
        @Override
        public ActivitySubmitScreenshotData createFromParcel(Parcel in) {
            return new ActivitySubmitScreenshotData(in);
        }

        @Override
        public ActivitySubmitScreenshotData[] newArray(int size) {
            return new ActivitySubmitScreenshotData[size];
        }
    };
}
