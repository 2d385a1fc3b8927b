/*
 * Bundles a Score, a total points count, an unlocked level and a current level from one JSON
 * response, and makes the whole tree Parcelable so it can be passed between components.
 */
package com.ixlaza.model.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PowerScoreDetails implements Parcelable {

    @SerializedName("score")
    @Expose
    public Score score;

    @SerializedName("total_points")
    @Expose
    public int totalPoints;

    @SerializedName("unlocked_level")
    @Expose
    public UnlockedLevel unlockedLevel;

    @SerializedName("current_level")
    @Expose
    public UnlockedLevel currentLevel;

    protected PowerScoreDetails(Parcel in) {
        // readValue reads back the type tag that writeValue stored and rebuilds the object with
        // the given class loader, returning null when null was written, so the nested Score and
        // either level may be absent.
        score = (Score) in.readValue(Score.class.getClassLoader());
        totalPoints = in.readInt();
        unlockedLevel = (UnlockedLevel) in.readValue(UnlockedLevel.class.getClassLoader());
        currentLevel = (UnlockedLevel) in.readValue(UnlockedLevel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is score, totalPoints, unlockedLevel, currentLevel, the same order the
        // constructor reads; both level fields share one type.
        dest.writeValue(score);
        dest.writeInt(totalPoints);
        dest.writeValue(unlockedLevel);
        dest.writeValue(currentLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PowerScoreDetails> CREATOR = new Parcelable.Creator<PowerScoreDetails>() {
        @Override
        public PowerScoreDetails createFromParcel(Parcel in) {
            return new PowerScoreDetails(in);
        }

        @Override
        public PowerScoreDetails[] newArray(int size) {
            return new PowerScoreDetails[size];
        }
    };

}
