/*
 * Holds the current and maximum daily streak counts, which Gson fills from daily_streak and
 * max_daily_streak, and is Parcelable so Android can pass it along. Both sides handle the two ints
 * in the same order, current then max. If only one side were reordered, the two counts would
 * arrive swapped with no error.
 */
package com.ixlaza.model.account.dailystreak;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyStreak implements Parcelable {

    @SerializedName("daily_streak")
    @Expose
    public int dailyStreak;
    @SerializedName("max_daily_streak")
    @Expose
    public int maxDailyStreak;

    protected DailyStreak(Parcel in) {
        dailyStreak = in.readInt();
        maxDailyStreak = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dailyStreak);
        dest.writeInt(maxDailyStreak);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DailyStreak> CREATOR = new Creator<DailyStreak>() {
        @Override
        public DailyStreak createFromParcel(Parcel in) {
            return new DailyStreak(in);
        }

        @Override
        public DailyStreak[] newArray(int size) {
            return new DailyStreak[size];
        }
    };
}
