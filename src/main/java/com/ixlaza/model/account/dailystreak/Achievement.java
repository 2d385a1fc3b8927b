/*
 * Carries one achievement that Gson fills from the JSON keys named in @SerializedName, and that
 * Android can pass between components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order: description, unlockDescription, goal, timestamp,
 * showCongratulations. A Parcel is read back in sequence with no field names, so a change to one
 * side alone would shift every later value.
 */
package com.ixlaza.model.account.dailystreak;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Achievement implements Parcelable {

    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("unlock_description")
    @Expose
    public String unlockDescription;
    @SerializedName("goal")
    @Expose
    public int goal;
    @SerializedName("timestamp")
    @Expose
    public String timestamp;
    @SerializedName("show_congratulations")
    @Expose
    public boolean showCongratulations;

    protected Achievement(Parcel in) {
        description = in.readString();
        unlockDescription = in.readString();
        goal = in.readInt();
        timestamp = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        showCongratulations = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(unlockDescription);
        dest.writeInt(goal);
        dest.writeString(timestamp);
        dest.writeByte((byte) (showCongratulations ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<Achievement> CREATOR = new Creator<Achievement>() {
        @Override
        public Achievement createFromParcel(Parcel in) {
            return new Achievement(in);
        }

        @Override
        public Achievement[] newArray(int size) {
            return new Achievement[size];
        }
    };
}
