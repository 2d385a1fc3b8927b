/*
 * Gson model of one discount line of the OCR service reply; its text and price are value types
 * that carry a confidence alongside the value.
 */
package com.microblink.internal.services.linux;

import com.google.gson.annotations.SerializedName;
import com.microblink.FloatType;
import com.microblink.StringType;

/**
 * Gson model of one discount line of the OCR service reply.
 */
public final class Discount {

    /**
     * A plain int, 0 when the JSON has no line.
     */
    @SerializedName("line")
    private int line;
    @SerializedName("description")
    private StringType description;
    /**
     * Null when absent, unlike the line number, so callers check before reading value or
     * confidence.
     */
    @SerializedName("price")
    private FloatType price;
    @SerializedName("sku")
    private StringType sku;
    @SerializedName("type")
    private StringType type;

    public final int line() {
        return line;
    }

    public final StringType description() {
        return description;
    }

    public final FloatType price() {
        return price;
    }

    public final StringType sku() {
        return sku;
    }

    public final StringType type() {
        return type;
    }

    @Override
    public final String toString() {
        return "Discount{" + "line=" + line + ", description=" + description + ", price=" + price + ", sku=" + sku + ", type=" + type + '}';
    }
}
