package com.microblink.internal;

/**
 * Total class representing a payment method extracted from the receipt
 */
public final class OcrPaymentMethod {
    /**
     * The payment method string extracted from the receipt
     */
    public String paymentMethod;

    /**
     * The recognition confidence of the payment method extracted from the receipt
     */
    public float paymentMethodConfidence;

    /**
     * The card type extracted from the receipt
     */
    public String cardType;

    /**
     * The confidence of card type extracted from the receipt
     */
    public float cardTypeConfidence;

    /**
     * The card issuer extracted from the receipt
     */
    public String cardIssuer;

    /**
     * The recognition confidence of the card issuer extracted from the receipt
     */
    public float cardIssuerConfidence;

    /**
     * The price extracted from the receipt
     */
    public float price;

    /**
     * The price recognition confidence
     */
    public float priceConfidence;

    /**
     * The line number where this payment method was found on the receipt
     */
    public int line;

    /**
     * Prints all nine fields. New fields must be added here too, or they will be missing from
     * logged output.
     */
    @Override
    public final String toString() {
        // Each confidence is printed right after the value it rates, in declaration order.
        return "OcrPaymentMethod{" +
                "paymentMethod='" + paymentMethod + '\'' +
                ", paymentMethodConfidence=" + paymentMethodConfidence +
                ", cardType='" + cardType + '\'' +
                ", cardTypeConfidence=" + cardTypeConfidence +
                ", cardIssuer='" + cardIssuer + '\'' +
                ", cardIssuerConfidence=" + cardIssuerConfidence +
                ", price=" + price +
                ", priceConfidence=" + priceConfidence +
                ", line=" + line +
                '}';
    }
}
