/*
 * Gson model of an IP location reply; only status, country code, city and coordinates have
 * accessors, the other fields appear only in toString.
 */
package com.microblink.internal.services.ip;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an IP location reply. Absent JSON fields stay null or 0.
 */
public final class LocationResult {

    @SerializedName("status")
    private String status;
    @SerializedName("country")
    private String country;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("region")
    private String region;
    @SerializedName("city")
    private String city;
    @SerializedName("zip")
    private String zip;
    /**
     * Latitude and longitude default to 0 when missing, which cannot be told from a real 0 without
     * checking status.
     */
    @SerializedName("lat")
    private double lat;
    @SerializedName("lon")
    private double lon;
    @SerializedName("query")
    private String query;

    /**
     * The reply's own status string, returned as given without interpretation.
     */
    public String status() {
        return status;
    }

    public String countryCode() {
        return countryCode;
    }

    public String city() {
        return city;
    }

    public double lat() {
        return lat;
    }

    public double lon() {
        return lon;
    }

    @Override
    public String toString() {
        return "LocationResult{" + "status='" + status + '\'' + ", country='" + country + '\'' + ", countryCode='" + countryCode + '\''
                + ", region='" + region + '\'' + ", city='" + city + '\'' + ", zip='" + zip + '\'' + ", lat=" + lat + ", lon=" + lon
                + ", query='" + query + '\'' + '}';
    }
}
