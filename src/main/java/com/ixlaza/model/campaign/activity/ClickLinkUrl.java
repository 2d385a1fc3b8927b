/*
 * Holds a labelled link with its backend and two flags, and carries it between Android components
 * as a Parcelable.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ClickLinkUrl implements Parcelable {
    public String label;
    public String backend;
    public String url;
    public boolean socialConnected;
    public boolean completed;

    /**
     * Reads the three strings and then the two flag bytes in the order writeToParcel writes them,
     * so both sides must change together.
     */
    protected ClickLinkUrl(Parcel in) {
        label = in.readString();
        backend = in.readString();
        url = in.readString();
        socialConnected = in.readByte() != 0;
        completed = in.readByte() != 0;
    }

    public static final Creator<ClickLinkUrl> CREATOR = new Creator<ClickLinkUrl>() {
        @Override
        public ClickLinkUrl createFromParcel(Parcel in) {
            return new ClickLinkUrl(in);
        }

        @Override
        public ClickLinkUrl[] newArray(int size) {
            return new ClickLinkUrl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(label);
        parcel.writeString(backend);
        parcel.writeString(url);
        // Each boolean travels as one byte, and the reader treats any nonzero byte as true.
        parcel.writeByte((byte) (socialConnected ? 1 : 0));
        parcel.writeByte((byte) (completed ? 1 : 0));
    }
}
