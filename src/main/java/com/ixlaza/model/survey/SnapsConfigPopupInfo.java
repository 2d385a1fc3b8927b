/*
 * Holds popup text, background, title, icon and subtitle strings, filled from JSON under the
 * annotated keys and copied through a Parcel as five strings in a fixed order.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnapsConfigPopupInfo implements Parcelable {

    @Expose
    @SerializedName("text")
    public String text;
    @Expose
    @SerializedName("background")
    public String background;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("icon")
    public String icon;
    @Expose
    @SerializedName("subtitle")
    public String subtitle;

    /**
     * Reads the five strings in the order writeToParcel writes them, so a new field must be added
     * at the same position in both.
     */
    protected SnapsConfigPopupInfo(Parcel in) {
        text = in.readString();
        background = in.readString();
        title = in.readString();
        icon = in.readString();
        subtitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(background);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(subtitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SnapsConfigPopupInfo> CREATOR = new Parcelable.Creator<SnapsConfigPopupInfo>() {
        @Override
        public SnapsConfigPopupInfo createFromParcel(Parcel in) {
            return new SnapsConfigPopupInfo(in);
        }

        @Override
        public SnapsConfigPopupInfo[] newArray(int size) {
            return new SnapsConfigPopupInfo[size];
        }
    };

}
