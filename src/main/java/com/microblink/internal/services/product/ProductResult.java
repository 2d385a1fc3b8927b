package com.microblink.internal.services.product;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one product of a lookup reply: the index of the product in the request (as text)
 * and the product found.
 */
public final class ProductResult {

    @SerializedName("product_index")
    private String productIndex;

    @SerializedName("product")
    private LookedUpProduct product;

    public String productIndex() {
        return productIndex;
    }

    public LookedUpProduct product() {
        return product;
    }

    @Override
    public String toString() {
        return "ProductResult{" + "productIndex='" + productIndex + '\'' + ", product=" + product + '}';
    }
}
