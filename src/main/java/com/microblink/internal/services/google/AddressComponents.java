/*
 * Gson model of one address component of a Google place; its fields are read here only by
 * toString.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one address component of a Google place.
 */
public final class AddressComponents {

    @SerializedName("long_name")
    private String longName;
    @SerializedName("short_name")
    private String shortName;
    /**
     * Read from the JSON types array; null when the component has none.
     */
    @SerializedName("types")
    private List<String> types;

    @Override
    public String toString() {
        return "AddressComponents{" + "longName='" + longName + '\'' + ", shortName='" + shortName + '\'' + ", types=" + types + '}';
    }
}
