package com.microblink.internal;

import com.microblink.EntityMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class is responsible for mapping an array of OCR discounts to a list
 */
public final class OcrDiscountMapper implements EntityMapper<List<OcrDiscount>, OcrDiscount[]> {
    @Override
    public final List<OcrDiscount> transform(final OcrDiscount[] restDiscounts) {
        final List<OcrDiscount> discounts = new ArrayList<>();
        // A null array throws. An empty one gives an empty, modifiable list. The elements are
        // shared with the array, not copied.
        if (restDiscounts.length > 0) {
            discounts.addAll(Arrays.asList(restDiscounts));
        }
        return discounts;
    }
}
