/*
 * Response body for requests blocked while offline, and success always reports false. The fields
 * are captured when the object is constructed, while the accessor methods reread the current
 * offline flag on each call.
 */
package com.microblink.internal.services;

import com.google.gson.annotations.SerializedName;
import com.microblink.ReceiptSdk;

public final class NetworkOfflineResponse extends ServiceResponse {
    @SerializedName("offline")
    private final boolean offline = ReceiptSdk.networkOffline();
    @SerializedName("message")
    private final String message = "SDK Offline Status: " + offline;

    @SerializedName("message")
    public final String message() {
        return "SDK Offline Status: " + networkOffline();
    }

    @SerializedName("offline")
    public final boolean networkOffline() {
        return ReceiptSdk.networkOffline();
    }

    @Override
    public final boolean success() {
        return false;
    }
}
