/*
 * Converts OCR payment method records into PaymentMethod values, pairing each extracted string
 * with its recognition confidence and wrapping the price together with its confidence.
 */
package com.microblink.internal;

import com.microblink.EntityMapper;
import com.microblink.FloatType;
import com.microblink.PaymentMethod;
import com.microblink.StringType;
import com.microblink.TypeValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for mapping list of payment methods
 */
public final class PaymentMethodsMapper implements EntityMapper<List<PaymentMethod>, List<OcrPaymentMethod>> {

    @Override
    public final List<PaymentMethod> transform(final List<OcrPaymentMethod> methods) {
        // For any input that Utility.isNullOrEmpty rejects, the result stays null rather than
        // becoming an empty list.
        List<PaymentMethod> paymentMethodList = null;
        if (!Utility.isNullOrEmpty(methods)) {
            paymentMethodList = new ArrayList<>();

            // Adds one PaymentMethod per element, keeping input order; the line field of each
            // record is not carried over.
            for (final OcrPaymentMethod restMethod : methods) {
                final StringType method = TypeValueUtils
                        .valueOf(restMethod.paymentMethod, restMethod.paymentMethodConfidence);

                final StringType cardType = TypeValueUtils
                        .valueOf(restMethod.cardType, restMethod.cardTypeConfidence);

                final StringType cardIssuer = TypeValueUtils
                        .valueOf(restMethod.cardIssuer, restMethod.cardIssuerConfidence);

                // The price and its confidence go straight into a FloatType, while the three
                // string fields go through TypeValueUtils.
                paymentMethodList.add(new PaymentMethod(method, cardType,
                        cardIssuer, new FloatType(restMethod.price, restMethod.priceConfidence)));
            }
        }
        return paymentMethodList;
    }
}
