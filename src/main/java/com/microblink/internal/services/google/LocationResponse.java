/*
 * Holds a latitude and longitude pair that Gson reads from the "lat" and "lng" keys; if a key is
 * missing, that coordinate stays 0.0.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

public final class LocationResponse {
    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    @Override
    public final String toString() {
        return "LocationResponse{" + "lat=" + lat +
            ", lng=" + lng +
            '}';
    }

    public final double lat() {
        return lat;
    }

    public final double lng() {
        return lng;
    }
}
