package com.microblink.internal;

import com.microblink.EntityMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class is responsible for mapping an array of OCR payment methods to a list
 */
public final class OcrPaymentMethodMapper implements EntityMapper<List<OcrPaymentMethod>, OcrPaymentMethod[]> {

    @Override
    public final List<OcrPaymentMethod> transform(final OcrPaymentMethod[] restPaymentMethods) {
        final List<OcrPaymentMethod> paymentMethods = new ArrayList<>();
        // A null array throws. An empty one yields an empty list, never null. The elements are the
        // same objects as in the array.
        if (restPaymentMethods.length > 0) {
            paymentMethods.addAll(Arrays.asList(restPaymentMethods));
        }
        return paymentMethods;
    }
}
