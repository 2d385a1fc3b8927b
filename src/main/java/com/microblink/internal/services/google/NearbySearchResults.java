/*
 * Gson fills this reply model from the matching JSON keys: the attribution strings, the list of
 * Result entries and the status text. The accessors return those values unchanged.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class NearbySearchResults {

    @SerializedName("html_attributions")
    private List<String> attrs;

    /**
     * This list is null, not empty, when the reply has no "results" key.
     */
    @SerializedName("results")
    private List<Result> results;

    @SerializedName("status")
    private String status;

    public final List<String> attrs() {
        return attrs;
    }

    public final List<Result> results() {
        return results;
    }

    @Override
    public final String toString() {
        return "NearbySearchResults{" +
            "attrs=" + attrs +
            ", results=" + results +
            ", status='" + status + '\'' +
            '}';
    }

    public final String status() {
        return status;
    }
}
