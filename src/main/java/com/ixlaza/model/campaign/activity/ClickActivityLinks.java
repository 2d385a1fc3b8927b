/*
 * Holds a set of click-link URLs and an acceptance string, filled by Gson from the acceptance and
 * urls keys and passed between components as a Parcelable.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClickActivityLinks implements Parcelable {
    @Expose
    @SerializedName("acceptance")
    public String acceptance;
    @Expose
    @SerializedName("urls")
    public List<ClickLinkUrl> urls = null;


    /**
     * Reads the acceptance string first, then reads the urls list only when its marker byte is
     * 0x01, matching writeToParcel; any other byte leaves urls null.
     */
    protected ClickActivityLinks(Parcel in) {
        acceptance = in.readString();
        if (in.readByte() == 0x01) {
            urls = new ArrayList<ClickLinkUrl>();
            in.readList(urls, ClickLinkUrl.class.getClassLoader());
        } else {
            urls = null;
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(acceptance);

        if (urls == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // Each ClickLinkUrl element goes through writeList, so it must be a type that Parcel
            // can write.
            dest.writeList(urls);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClickActivityLinks> CREATOR = new Creator<ClickActivityLinks>() {
        @Override
        public ClickActivityLinks createFromParcel(Parcel in) {
            return new ClickActivityLinks(in);
        }

        @Override
        public ClickActivityLinks[] newArray(int size) {
            return new ClickActivityLinks[size];
        }
    };


}
