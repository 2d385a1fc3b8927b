/*
 * Badge activity subtype that puts an ActivityReviewData value after the base class's parcel
 * fields, reading and writing it in that same position.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;

public class ActivityWriteReview extends BadgeActivity {
    //REVIEW
    public ActivityReviewData data;


    protected ActivityWriteReview(Parcel in) {
        super(in);
        data = (ActivityReviewData) in.readValue(ActivityReviewData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This is written after super.writeToParcel to match the constructor, which reads the base
        // fields before this value; swapping either side would misalign the parcel.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityWriteReview> CREATOR = new Creator<ActivityWriteReview>() {
        @Override
        public ActivityWriteReview createFromParcel(Parcel in) {
            return new ActivityWriteReview(in);
        }

        @Override
        public ActivityWriteReview[] newArray(int size) {
            return new ActivityWriteReview[size];
        }
    };
}
