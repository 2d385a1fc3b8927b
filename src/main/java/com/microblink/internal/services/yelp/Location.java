/*
 * Gson fills the fields from the keys named in @SerializedName. There are no accessors, so the
 * shown code reads the values only in toString.
 */
package com.microblink.internal.services.yelp;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the address of a Yelp business.
 */
public final class Location {

    @SerializedName("address1")
    private String address1;
    @SerializedName("city")
    private String city;
    /**
     * The JSON key zip_code maps to zipCode.
     */
    @SerializedName("zip_code")
    private String zipCode;
    @SerializedName("state")
    private String state;
    @SerializedName("country")
    private String country;

    @Override
    public String toString() {
        return "Location{" + "address1='" + address1 + '\'' + ", city='" + city + '\'' + ", zipCode='" + zipCode + '\''
                + ", state='" + state + '\'' + ", country='" + country + '\'' + '}';
    }
}
