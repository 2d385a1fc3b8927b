/*
 * Records whether a survey is completed and its slug, mapped from the JSON keys is_completed and
 * slug, and moves both through a Parcel as a byte followed by a string.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyInfo implements Parcelable {
    @SerializedName("is_completed")
    @Expose
    public boolean isCompleted;
    @SerializedName("slug")
    @Expose
    public String slug;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isCompleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.slug);
    }

    /**
     * This Parcel constructor, reached through CREATOR, is the only constructor declared. The byte
     * reads as true for any non-zero value, which matches the 1 written for true, and the order
     * must match writeToParcel.
     */
    protected SurveyInfo(Parcel in) {
        this.isCompleted = in.readByte() != 0;
        this.slug = in.readString();
    }

    public static final Parcelable.Creator<SurveyInfo> CREATOR = new Parcelable.Creator<SurveyInfo>() {
        @Override
        public SurveyInfo createFromParcel(Parcel source) {
            return new SurveyInfo(source);
        }

        @Override
        public SurveyInfo[] newArray(int size) {
            return new SurveyInfo[size];
        }
    };
}
