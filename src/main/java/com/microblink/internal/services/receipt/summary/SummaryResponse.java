package com.microblink.internal.services.receipt.summary;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply to a receipt summary upload.
 */
public final class SummaryResponse {

    @SerializedName("id")
    private String id;

    public String id() {
        return id;
    }

    @Override
    public String toString() {
        return "SummaryResponse{" + "id='" + id + '\'' + '}';
    }
}
