/*
 * Holds four text strings for an email submission activity and round-trips them through a Parcel
 * in declaration order.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivitySubmitEmailData implements Parcelable {
    public String email_error_text;
    public String email_placeholder_text;
    public String activity_submit_text;
    public String activity_disabled_submit_text;

    /**
     * Reads the four strings in the same order writeToParcel writes them. A Parcel carries no
     * field names, so reordering one side alone would put each text into the wrong field.
     */
    protected ActivitySubmitEmailData(Parcel in) {
        email_error_text = in.readString();
        email_placeholder_text = in.readString();
        activity_submit_text = in.readString();
        activity_disabled_submit_text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email_error_text);
        dest.writeString(email_placeholder_text);
        dest.writeString(activity_submit_text);
        dest.writeString(activity_disabled_submit_text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.readValue finds this when ActivitySubmitEmail rebuilds its data field.
     */
    public static final Creator<ActivitySubmitEmailData> CREATOR = new Creator<ActivitySubmitEmailData>() {
        @Override
        public ActivitySubmitEmailData createFromParcel(Parcel in) {
            return new ActivitySubmitEmailData(in);
        }

        @Override
        public ActivitySubmitEmailData[] newArray(int size) {
            return new ActivitySubmitEmailData[size];
        }
    };
}
