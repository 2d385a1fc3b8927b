/*
 * Extends BadgeActivity with an ActivitySubmitScreenshotData payload, stored as a tagged value
 * after the inherited fields.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;

public class ActivitySubmitScreenshot extends BadgeActivity {

    public ActivitySubmitScreenshotData data;

    /**
     * The inherited part must be consumed by super(in) before the payload is read, mirroring the
     * write order.
     */
    protected ActivitySubmitScreenshot(Parcel in) {
        super(in);
        data = (ActivitySubmitScreenshotData) in.readValue(ActivitySubmitScreenshotData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue records the payload's type ahead of its contents, so readValue can rebuild it
        // or return null.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivitySubmitScreenshot> CREATOR = new Creator<ActivitySubmitScreenshot>() {
        @Override
        public ActivitySubmitScreenshot createFromParcel(Parcel in) {
            return new ActivitySubmitScreenshot(in);
        }

        @Override
        public ActivitySubmitScreenshot[] newArray(int size) {
            return new ActivitySubmitScreenshot[size];
        }
    };
}
