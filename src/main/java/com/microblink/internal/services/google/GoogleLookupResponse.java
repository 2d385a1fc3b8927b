/*
 * Gson target for a lookup reply, holding the "results" array as Result objects, with a toString
 * that lists them.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GoogleLookupResponse {

    @SerializedName("results") private List<Result> results;

    @SuppressWarnings("unused")
    public List<Result> results() {
        return results;
    }

    @Override
    public String toString() {
        return "GoogleLookupResponse{" +
                "results=" + results +
                '}';
    }
}
