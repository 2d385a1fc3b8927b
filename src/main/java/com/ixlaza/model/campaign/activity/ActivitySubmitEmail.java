/*
 * Extends BadgeActivity with the ActivitySubmitEmailData texts, parceled as one tagged value after
 * the inherited fields.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;

public class ActivitySubmitEmail extends BadgeActivity {

    public ActivitySubmitEmailData data;

    /**
     * Reads the superclass fields through super(in) before the payload, the same order
     * writeToParcel uses. Swapping them would misread both parts.
     */
    protected ActivitySubmitEmail(Parcel in) {
        super(in);
        data = (ActivitySubmitEmailData) in.readValue(ActivitySubmitEmailData.class.getClassLoader());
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

    public static final Creator<ActivitySubmitEmail> CREATOR = new Creator<ActivitySubmitEmail>() {
        @Override
        public ActivitySubmitEmail createFromParcel(Parcel in) {
            return new ActivitySubmitEmail(in);
        }

        @Override
        public ActivitySubmitEmail[] newArray(int size) {
            return new ActivitySubmitEmail[size];
        }
    };
}
