package com.microblink.internal.services.license;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the licence service reply: whether the licence was accepted, and then the id and
 * token of the access it grants. An empty instance is a refusal.
 */
public final class LicenseServiceResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("id")
    private int id;

    @SerializedName("token")
    private String token;

    @SerializedName("message")
    private String message;

    public boolean success() {
        return success;
    }

    public int id() {
        return id;
    }

    public String token() {
        return token;
    }

    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return "LicenseServiceResponse{" + "success=" + success + ", id=" + id + ", message='" + message + '\'' + '}';
    }
}
