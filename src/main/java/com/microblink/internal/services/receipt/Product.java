/*
 * Holds one receipt product as Gson fills it from the JSON keys in its annotations; price and
 * index stay strings and are never parsed here.
 */
package com.microblink.internal.services.receipt;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("FieldCanBeLocal")
public final class Product {
    @SerializedName("id")
    private String id;
    @SerializedName("receipt_id")
    private String receiptId;
    @SerializedName("purchased_price")
    private String purchasedPrice;
    @SerializedName("index")
    private String index;

    @Override
    @NonNull
    public String toString() {
        // Price and index are printed without quotes, so a null prints as null and any other value
        // as its raw text.
        return "Product{" +
                "id='" + id + '\'' +
                ", receiptId='" + receiptId + '\'' +
                ", purchasedPrice=" + purchasedPrice +
                ", index=" + index +
                '}';
    }
}
