/*
 * Gson model of a Google place details reply: one result object plus the status string.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a Google place details reply.
 */
public final class GooglePlaceResponse {

    /**
     * Mapped from the single "result" object of the reply.
     */
    @SerializedName("result")
    private Result results;
    @SerializedName("status")
    private String status;

    public Result results() {
        return results;
    }

    @Override
    public String toString() {
        return "GooglePlaceResponse{" + "results=" + results + ", status='" + status + '\'' + '}';
    }
}
