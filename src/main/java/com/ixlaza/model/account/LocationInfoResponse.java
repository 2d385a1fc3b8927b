/*
 * Holds an is_eu flag plus a country name and a country code from JSON, and parcels them with the
 * flag first, stored as a single byte.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationInfoResponse implements Parcelable {
    @Expose
    @SerializedName("is_eu")
    public boolean isEu;
    @Expose
    @SerializedName("country")

    public String country;
    @Expose
    @SerializedName("country_code")

    public String countryCode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as byte 1 or 0, and the constructor treats any non-zero byte as true.
        dest.writeByte(this.isEu ? (byte) 1 : (byte) 0);
        dest.writeString(this.country);
        dest.writeString(this.countryCode);
    }

    /**
     * The read order is flag, country, countryCode, matching writeToParcel. A string that was null
     * when written comes back as null.
     */
    protected LocationInfoResponse(Parcel in) {
        this.isEu = in.readByte() != 0;
        this.country = in.readString();
        this.countryCode = in.readString();
    }

    public static final Creator<LocationInfoResponse> CREATOR = new Creator<LocationInfoResponse>() {
        @Override
        public LocationInfoResponse createFromParcel(Parcel source) {
            return new LocationInfoResponse(source);
        }

        @Override
        public LocationInfoResponse[] newArray(int size) {
            return new LocationInfoResponse[size];
        }
    };
}
