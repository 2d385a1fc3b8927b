/*
 * Holds one mission with its points, user points, completion flags and a deeplink; Gson parses it
 * from JSON, it passes through Parcels, and lists of missions sort by userPoints.
 */
package com.ixlaza.model.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mission implements Comparable<Mission>, Parcelable {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("points")
    @Expose
    public int points;

    @SerializedName("user_points")
    @Expose
    public int userPoints;

    @SerializedName("completable")
    @Expose
    public boolean completable;

    @SerializedName("is_completed")
    @Expose
    public boolean is_completed;

    @SerializedName("deeplink")
    @Expose
    public String deeplink;

    /**
     * Each boolean travels as one byte, 1 for true and 0 for false, and the read order must match
     * writeToParcel field by field.
     */
    protected Mission(Parcel in) {
        name = in.readString();
        points = in.readInt();
        userPoints = in.readInt();
        completable = in.readByte() != 0;
        is_completed = in.readByte() != 0;
        deeplink = in.readString();
    }

    public static final Creator<Mission> CREATOR = new Creator<Mission>() {
        @Override
        public Mission createFromParcel(Parcel in) {
            return new Mission(in);
        }

        @Override
        public Mission[] newArray(int size) {
            return new Mission[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(points);
        dest.writeInt(userPoints);
        dest.writeByte((byte) (completable ? 1 : 0));
        dest.writeByte((byte) (is_completed ? 1 : 0));
        dest.writeString(deeplink);
    }

    /**
     * Compares the other mission's userPoints to this one's, reversing the natural order so
     * sorting puts the highest first; for example this 10 against other 30 gives compare(30, 10) >
     * 0, placing this after the other.
     */
    @Override
    public int compareTo(Mission o) {
        return Integer.compare(o.userPoints, this.userPoints);
    }
}
