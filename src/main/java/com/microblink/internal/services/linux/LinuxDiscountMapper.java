/*
 * Copies one Discount from the recognition response into an OcrDiscount, taking the value and
 * confidence from each typed field; LinuxResultsTransformer calls it once per non-null discount.
 */
package com.microblink.internal.services.linux;

import com.microblink.EntityMapper;
import com.microblink.FloatType;
import com.microblink.StringType;
import com.microblink.internal.OcrDiscount;

import static com.microblink.TypeValueUtils.confidence;
import static com.microblink.TypeValueUtils.value;

/**
 * @exclude
 */
public final class LinuxDiscountMapper implements EntityMapper<OcrDiscount, Discount> {
    /**
     * The input is dereferenced without a check, so it must not be null; any absent typed field
     * leaves the matching OcrDiscount fields at their defaults.
     */
    @Override
    public final OcrDiscount transform(Discount input) {
        OcrDiscount discount = new OcrDiscount();

        StringType description = input.description();
        if (description != null) {
            discount.description = value(description);
            discount.descriptionConfidence = confidence(description);
        }

        FloatType price = input.price();
        if (price != null) {
            discount.price = value(price);
            discount.priceConfidence = confidence(price);
        }

        discount.line = input.line();

        StringType sku = input.sku();
        if (sku != null) {
            discount.sku = value(sku);
            discount.skuConfidence = confidence(sku);
        }

        // Only the value of the type is kept; no confidence is stored for it.
        StringType type = input.type();
        if (type != null) {
            discount.discountType = value(type);
        }

        return discount;
    }
}
