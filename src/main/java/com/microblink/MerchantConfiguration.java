/*
 * Holds three on/off switches for phone-number and address lookups, with Yelp phone lookup on and
 * both Google lookups off by default. Each switch has a same-named setter that returns this, so
 * calls can be chained, plus a getter. The object crosses Android component boundaries as a
 * Parcelable, packing each flag into one byte.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

public final class MerchantConfiguration implements Parcelable {

    /**
     * Rebuilds instances through the parcel constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<MerchantConfiguration> CREATOR = new Creator<MerchantConfiguration>() {
        @Override
        public MerchantConfiguration createFromParcel(Parcel in) {
            return new MerchantConfiguration(in);
        }

        @Override
        public MerchantConfiguration[] newArray(int size) {
            return new MerchantConfiguration[size];
        }
    };
    private boolean googlePhoneLookup = false;
    private boolean yelpPhoneLookup = true;
    private boolean googleAddressLookup = false;

    public MerchantConfiguration() {
    }

    /**
     * Reads the three flags in the exact order writeToParcel writes them, and any nonzero byte
     * counts as true. Adding a field means changing both methods together.
     */
    protected MerchantConfiguration(Parcel in) {
        googlePhoneLookup = in.readByte() != 0;
        yelpPhoneLookup = in.readByte() != 0;
        googleAddressLookup = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MerchantConfiguration googleAddressLookup(boolean googleAddressLookup) {
        this.googleAddressLookup = googleAddressLookup;
        return this;
    }

    public boolean googleAddressLookup() {
        return googleAddressLookup;
    }

    public MerchantConfiguration googlePhoneLookup(boolean googlePhoneLookup) {
        this.googlePhoneLookup = googlePhoneLookup;
        return this;
    }

    public boolean googlePhoneLookup() {
        return googlePhoneLookup;
    }

    @Override
    public String toString() {
        return "MerchantConfiguration{" +
               "googlePhoneLookup=" + googlePhoneLookup +
               ", yelpPhoneLookup=" + yelpPhoneLookup +
               ", googleAddressLookup=" + googleAddressLookup +
               '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false, in the order googlePhone, yelpPhone, googleAddress
        // that the parcel constructor reads back.
        dest.writeByte((byte) (googlePhoneLookup ? 1 : 0));
        dest.writeByte((byte) (yelpPhoneLookup ? 1 : 0));
        dest.writeByte((byte) (googleAddressLookup ? 1 : 0));
    }

    public MerchantConfiguration yelpPhoneLookup(boolean yelpPhoneLookup) {
        this.yelpPhoneLookup = yelpPhoneLookup;
        return this;
    }

    public boolean yelpPhoneLookup() {
        return yelpPhoneLookup;
    }
}
