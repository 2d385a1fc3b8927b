/*
 * Top-level body of a Yelp phone search, filled by Gson with the businesses list and total count.
 * The shared EMPTY instance in YelpStoreLookupServiceImpl is built without JSON, so its list is
 * null and its total is 0, and readers must allow for a null list.
 */
package com.microblink.internal.services.yelp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class YelpBusinessLookupResponse {

    @SerializedName("businesses")
    private List<Business> businesses;
    @SerializedName("total")
    private int total;

    public final List<Business> businesses() {
        return businesses;
    }

    public final int total() {
        return total;
    }

    @Override
    public final String toString() {
        return "YelpBusinessLookupResponse{" +
                "businesses=" + businesses +
                ", total=" + total +
                '}';
    }

}
