/*
 * Holds a business's latitude and longitude as floats read by Gson as numbers; unlike Store's
 * string coordinates, a missing key here leaves 0.0.
 */
package com.microblink.internal.services.yelp;

import com.google.gson.annotations.SerializedName;

public final class Coordinate {

    @SerializedName("latitude")
    private float latitude;
    @SerializedName("longitude")
    private float longitude;

    public final float latitude() {
        return latitude;
    }

    public final float longitude() {
        return longitude;
    }

    @Override
    public final String toString() {
        return "Coordinate{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

}
