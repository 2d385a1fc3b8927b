/*
 * Gson model of a place's geometry, a point and its viewport, of which only the point has an
 * accessor.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the geometry of a Google place.
 */
public final class Geometry {

    @SerializedName("location")
    private LocationResponse location;
    @SerializedName("viewport")
    private Viewport viewport;

    /**
     * Null when the reply has no location object.
     */
    public final LocationResponse location() {
        return location;
    }

    @Override
    public String toString() {
        return "Geometry{" + "location=" + location + ", viewport=" + viewport + '}';
    }
}
