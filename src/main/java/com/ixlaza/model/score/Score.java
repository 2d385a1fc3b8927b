/*
 * Holds the cheat sheet title and description together with the lists of levels and missions, as
 * parsed by Gson, and writes them into a Parcel for passing between components. Each list is
 * preceded by a marker byte, so a null list comes back null and an empty list comes back empty.
 */
package com.ixlaza.model.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Score implements Parcelable{

    @SerializedName("cheat_sheet_title")
    @Expose
    public String cheatSheetTitle;

    @SerializedName("cheat_sheet_description")
    @Expose
    public String cheatSheetDescription;


    @SerializedName("levels")
    @Expose
    public List<Level> levels = null;

    @SerializedName("missions")
    @Expose
    public List<Mission> missions = null;



    protected Score(Parcel in) {
        cheatSheetTitle = in.readString();
        cheatSheetDescription = in.readString();
        // A 0x01 marker means a list follows; any other byte leaves the field null, so the list is
        // read only when the writer sent one.
        if (in.readByte() == 0x01) {
            levels = new ArrayList<Level>();
            // readList fills the new list in place, using Level's class loader to recreate each
            // element; missions below use Mission's loader the same way.
            in.readList(levels, Level.class.getClassLoader());
        } else {
            levels = null;
        }
        if (in.readByte() == 0x01) {
            missions = new ArrayList<Mission>();
            in.readList(missions, Mission.class.getClassLoader());
        } else {
            missions = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cheatSheetTitle);
        dest.writeString(cheatSheetDescription);
        if (levels == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(levels);
        }
        if (missions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(missions);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Score> CREATOR = new Parcelable.Creator<Score>() {
        @Override
        public Score createFromParcel(Parcel in) {
            return new Score(in);
        }

        @Override
        public Score[] newArray(int size) {
            return new Score[size];
        }
    };

}
