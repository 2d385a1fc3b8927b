/*
 * Pairs a link string with its display text, which Gson fills from the keys link and text. As a
 * Parcelable it writes link and then text, and reads them back in that same order. A reordering on
 * one side alone would swap the two strings without any error.
 */
package com.ixlaza.model.account.dailystreak;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyStreakLink implements Parcelable {

    @SerializedName("link")
    @Expose
    public String link;
    @SerializedName("text")
    @Expose
    public String text;

    protected DailyStreakLink(Parcel in) {
        link = in.readString();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DailyStreakLink> CREATOR = new Creator<DailyStreakLink>() {
        @Override
        public DailyStreakLink createFromParcel(Parcel in) {
            return new DailyStreakLink(in);
        }

        @Override
        public DailyStreakLink[] newArray(int size) {
            return new DailyStreakLink[size];
        }
    };
}
