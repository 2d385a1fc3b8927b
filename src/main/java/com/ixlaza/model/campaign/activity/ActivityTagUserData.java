/*
 * Carries one string, content_type, through Android Parcel serialization, read back in the same
 * single-string layout that writeToParcel writes.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityTagUserData implements Parcelable {

    public String content_type;

    protected ActivityTagUserData(Parcel in) {
        content_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The only constructor is protected and reads a parcel, so code outside the package and its
     * subclasses builds instances from a parcel through this creator.
     */
    public static final Creator<ActivityTagUserData> CREATOR = new Creator<ActivityTagUserData>() {
        @Override
        public ActivityTagUserData createFromParcel(Parcel in) {
            return new ActivityTagUserData(in);
        }

        @Override
        public ActivityTagUserData[] newArray(int size) {
            return new ActivityTagUserData[size];
        }
    };
}
