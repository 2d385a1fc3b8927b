/*
 * Gathers the streak counts, the last and next Achievement, a list of DailyStreakLink entries and
 * the available goals as Gson maps them from JSON, and flattens all of it into a Parcel.
 * writeToParcel and the Parcel constructor must stay in step field by field. Each list carries a
 * leading flag byte, so a null list comes back as null rather than as an empty list.
 */
package com.ixlaza.model.account.dailystreak;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DailyStreakDetail implements Parcelable {

    @SerializedName("daily_streak")
    @Expose
    public int currentStreak;
    @SerializedName("max_daily_streak")
    @Expose
    public int maxStreak;
    @SerializedName("last_achievement")
    @Expose
    public Achievement lastAchievement;
    @SerializedName("next_achievement")
    @Expose
    public Achievement nextAchievement;
    @SerializedName("links")
    @Expose
    public List<DailyStreakLink> links = new ArrayList<>();
    @SerializedName("available_goals")
    @Expose
    public List<Integer> availableGoals = new ArrayList<>();

    protected DailyStreakDetail(Parcel in) {
        currentStreak = in.readInt();
        maxStreak = in.readInt();
        // writeValue can store null as well as a Parcelable, so either Achievement may be absent;
        // the class loader lets readValue resolve the Achievement class.
        lastAchievement = (Achievement) in.readValue(Achievement.class.getClassLoader());
        nextAchievement = (Achievement) in.readValue(Achievement.class.getClassLoader());
        // A 0x01 flag means list data follows; 0x00 leaves links null, even though the field
        // starts out as an empty list.
        if (in.readByte() == 0x01) {
            links = new ArrayList<>();
            in.readList(links, DailyStreakLink.class.getClassLoader());
        } else {
            links = null;
        }
        if (in.readByte() == 0x01) {
            availableGoals = new ArrayList<>();
            in.readList(availableGoals, Integer.class.getClassLoader());
        } else {
            availableGoals = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentStreak);
        dest.writeInt(maxStreak);
        dest.writeValue(lastAchievement);
        dest.writeValue(nextAchievement);
        // A null list writes only the 0x00 flag and no list data, so the reader must skip readList
        // in that case to stay aligned.
        if (links == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(links);
        }
        if (availableGoals == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(availableGoals);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DailyStreakDetail> CREATOR = new Creator<DailyStreakDetail>() {
        @Override
        public DailyStreakDetail createFromParcel(Parcel in) {
            return new DailyStreakDetail(in);
        }

        @Override
        public DailyStreakDetail[] newArray(int size) {
            return new DailyStreakDetail[size];
        }
    };
}
