package com.microblink.internal.services;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the web service replies: whether the call succeeded.
 */
public class ServiceResponse {

    @SerializedName("success")
    private boolean success = true;

    public boolean success() {
        return success;
    }

    @Override
    public String toString() {
        return "ServiceResponse{" + "success=" + success + '}';
    }
}
