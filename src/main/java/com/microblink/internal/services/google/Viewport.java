package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the viewport of a Google place.
 */
public final class Viewport {

    @SerializedName("northeast")
    private LocationResponse northeast;
    @SerializedName("southwest")
    private LocationResponse southwest;

    @Override
    public String toString() {
        return "Viewport{" + "northeast=" + northeast + ", southwest=" + southwest + '}';
    }
}
