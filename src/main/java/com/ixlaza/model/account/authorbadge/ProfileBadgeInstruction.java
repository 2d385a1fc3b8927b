package com.ixlaza.model.account.authorbadge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.campaign.activity.BadgeActivity;

/**
 * Holds an instruction's id, text, icon and link, mapped from JSON, plus a BadgeActivity set only
 * by the public constructor. Only the four JSON fields go into the Parcel, so an instance rebuilt
 * by CREATOR through the Parcel constructor has a null activity. An instance created from an
 * activity has id 0 and null strings until they are assigned.
 */
public class ProfileBadgeInstruction implements Parcelable {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("text")
    @Expose
    public String text;

    @SerializedName("icon")
    @Expose
    public String icon;

    @SerializedName("link")
    @Expose
    public String link;

    /**
     * Carries no SerializedName or Expose annotation, unlike the four fields above.
     */
    public BadgeActivity activity;

    public ProfileBadgeInstruction(BadgeActivity activity) {
        this.activity = activity;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(text);
        parcel.writeString(icon);
        parcel.writeString(link);
    }

    public static final Creator<ProfileBadgeInstruction> CREATOR = new Creator<ProfileBadgeInstruction>() {
        @Override
        public ProfileBadgeInstruction createFromParcel(Parcel in) {
            return new ProfileBadgeInstruction(in);
        }

        @Override
        public ProfileBadgeInstruction[] newArray(int size) {
            return new ProfileBadgeInstruction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected ProfileBadgeInstruction(Parcel parcel) {
        id = parcel.readInt();
        text = parcel.readString();
        icon = parcel.readString();
        link = parcel.readString();


    }
}
