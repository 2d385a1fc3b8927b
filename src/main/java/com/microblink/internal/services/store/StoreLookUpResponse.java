package com.microblink.internal.services.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a store lookup reply: the stores found.
 */
public final class StoreLookUpResponse {

    @SerializedName("stores")
    private List<Store> stores;

    public List<Store> stores() {
        return stores;
    }

    @Override
    public String toString() {
        return "StoreLookUpResponse{" + "stores=" + stores + '}';
    }
}
