/*
 * Gson model of one payment of the OCR service reply; each part is a value type that carries a
 * confidence alongside its value.
 */
package com.microblink.internal.services.linux;

import com.google.gson.annotations.SerializedName;
import com.microblink.FloatType;
import com.microblink.StringType;

/**
 * Gson model of one payment of the OCR service reply.
 */
public final class PaymentMethod {

    /**
     * Each field stays null when the reply leaves it out, so callers check before reading value or
     * confidence.
     */
    @SerializedName("amount")
    private FloatType amount;
    @SerializedName("method")
    private StringType method;
    @SerializedName("cardType")
    private StringType cardType;
    @SerializedName("cardIssuer")
    private StringType cardIssuer;

    public final FloatType amount() {
        return amount;
    }

    public final StringType method() {
        return method;
    }

    public final StringType cardType() {
        return cardType;
    }

    public final StringType cardIssuer() {
        return cardIssuer;
    }

    @Override
    public final String toString() {
        return "PaymentMethod{" + "amount=" + amount + ", method=" + method + ", cardType=" + cardType + ", cardIssuer=" + cardIssuer + '}';
    }
}
