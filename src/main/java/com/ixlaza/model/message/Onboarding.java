/*
 * Holds an onboarding state string and a completion number, and parcels them as a string followed
 * by an int, the order in which the Parcel constructor reads them.
 */
package com.ixlaza.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class Onboarding implements Parcelable {
    public String state;
    public int completion;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeInt(completion);
    }

    protected Onboarding(Parcel in) {
        this.state = in.readString();
        this.completion = in.readInt();
    }

    /**
     * Message's readValue call reaches this creator through the Onboarding class loader when it
     * rebuilds the nested object.
     */
    public static final Creator<Onboarding> CREATOR = new Creator<Onboarding>() {
        @Override
        public Onboarding createFromParcel(Parcel source) {
            return new Onboarding(source);
        }

        @Override
        public Onboarding[] newArray(int size) {
            return new Onboarding[size];
        }
    };
}
