package com.microblink.internal;

/**
 * Total class representing a discount that is external to the product line on receipt
 */
public final class OcrDiscount {
    /**
     * The description
     */
    public String description;

    /**
     * The confidence of the description
     */
    public float descriptionConfidence;

    /**
     * The discount line on the receipt
     */
    public int line;

    /**
     * The discount price
     */
    public float price;

    /**
     * The discount type
     */
    public String discountType;

    /**
     * The discount sku
     */
    public String sku;

    /**
     * The confidence of the sku
     */
    public float skuConfidence;

    /**
     * The confidence of the price {@link #price}
     */
    public float priceConfidence;

    /**
     * The product line that this discount is related to if any
     */
    public int relatedProductLineNumber;

    /**
     * Prints every field, including the related product line. New fields should be appended here
     * to appear in logs.
     */
    @Override
    public final String toString() {
        // Confidences follow the value they belong to, except priceConfidence, which comes after
        // the sku pair.
        return "OcrDiscount{" +
                "description='" + description + '\'' +
                ", descriptionConfidence=" + descriptionConfidence +
                ", line=" + line +
                ", price=" + price +
                ", discountType='" + discountType + '\'' +
                ", sku='" + sku + '\'' +
                ", skuConfidence=" + skuConfidence +
                ", priceConfidence=" + priceConfidence +
                ", relatedProductLineNumber=" + relatedProductLineNumber +
                '}';
    }
}
