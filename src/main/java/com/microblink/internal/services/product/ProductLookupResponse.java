/*
 * Result of a product lookup. Gson fills the products list from "results", and failures are
 * carried as a throwable; a response built with the no-argument constructor has both null.
 */
package com.microblink.internal.services.product;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.services.ServiceResponse;

import java.util.List;

public class ProductLookupResponse extends ServiceResponse {

    @SerializedName("results")
    private List<ProductResult> products;
    private Throwable throwable;

    public ProductLookupResponse() {

    }

    public ProductLookupResponse(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * Null when the body had no "results" or when the response was built for an error.
     */
    public List<ProductResult> products() {
        return this.products;
    }

    public Throwable throwable() {
        return this.throwable;
    }

    @Override
    public String toString() {
        return "ProductLookupResponse{" +
                "products=" + products +
                ", throwable=" + throwable +
                '}';
    }
}
