package com.ixlaza.model.campaign.badge;

import android.os.Parcel;
import android.os.Parcelable;

public class BadgeBrand implements Parcelable {
    public String name;
    public String prize_picture;
    public String prize_rules;
    public String description;

    /**
     * Reads name, prize_picture, prize_rules and description in the order writeToParcel writes them. Any field
     * added to one side must be added to the other at the same position.
     */
    protected BadgeBrand(Parcel in) {
        name = in.readString();
        prize_picture = in.readString();
        prize_rules = in.readString();
        description = in.readString();
    }

    public static final Creator<BadgeBrand> CREATOR = new Creator<BadgeBrand>() {
        @Override
        public BadgeBrand createFromParcel(Parcel in) {
            return new BadgeBrand(in);
        }

        @Override
        public BadgeBrand[] newArray(int size) {
            return new BadgeBrand[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(prize_picture);
        parcel.writeString(prize_rules);
        parcel.writeString(description);
    }
}
