/*
 * Badge activity whose parcel form is the superclass fields followed by one
 * ActivityAskQuestionData payload.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityAskQuestion extends BadgeActivity  {
    public ActivityAskQuestionData data;

    protected ActivityAskQuestion(final Parcel in) {
        super(in);
        // This read must come after super(in) because writeToParcel writes the superclass fields
        // first. readValue uses the data class's loader and returns null when null was written.
        this.data = (ActivityAskQuestionData) in.readValue(ActivityAskQuestionData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue also records the value's type, so a null data field round-trips as null.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ActivityAskQuestion> CREATOR = new Parcelable.Creator<ActivityAskQuestion>() {
        @Override
        public ActivityAskQuestion createFromParcel(Parcel in) {
            return new ActivityAskQuestion(in);
        }

        @Override
        public ActivityAskQuestion[] newArray(int size) {
            return new ActivityAskQuestion[size];
        }
    };
}
