/*
 * Copies one PaymentMethod from the recognition response into an OcrPaymentMethod, moving each
 * present field's value and, for the text fields, its confidence; LinuxResultsTransformer calls it
 * for each non-null payment method.
 */
package com.microblink.internal.services.linux;

import com.microblink.EntityMapper;
import com.microblink.FloatType;
import com.microblink.StringType;
import com.microblink.internal.OcrPaymentMethod;

import static com.microblink.TypeValueUtils.confidence;
import static com.microblink.TypeValueUtils.value;

/**
 * @exclude
 */
public final class LinuxPaymentMapper implements EntityMapper<OcrPaymentMethod, PaymentMethod> {
    @Override
    public final OcrPaymentMethod transform(PaymentMethod input) {
        OcrPaymentMethod method = new OcrPaymentMethod();

        // The amount goes into price and keeps only its value; its confidence is not stored.
        FloatType amount = input.amount();
        if (amount != null) {
            method.price = value(amount);
        }

        StringType paymentMethod = input.method();
        if (paymentMethod != null) {
            method.paymentMethod = value(paymentMethod);
            method.paymentMethodConfidence = confidence(paymentMethod);
        }

        // Card type and card issuer follow the same pattern: both value and confidence are set, or
        // neither is when the field is missing.
        StringType cardType = input.cardType();
        if (cardType != null) {
            method.cardType = value(cardType);
            method.cardTypeConfidence = confidence(cardType);
        }

        StringType cardIssuer = input.cardIssuer();
        if (cardIssuer != null) {
            method.cardIssuer = value(cardIssuer);
            method.cardIssuerConfidence = confidence(cardIssuer);
        }

        return method;
    }
}
