/*
 * Converts a deserialized LinuxResponse into the SDK's OcrResult. Scalar typed fields are
 * unwrapped into value and confidence pairs only when present, and plain strings are copied
 * straight across. The four nested lists (products, payment methods, phones, discounts) each pass
 * element by element through their own mapper and are packed into arrays. Fields whose input is
 * missing keep whatever default OcrResult gives them, and the input itself must be non-null, as it
 * is dereferenced at once.
 */
package com.microblink.internal.services.linux;

import com.microblink.EntityMapper;
import com.microblink.FloatType;
import com.microblink.OcrResult;
import com.microblink.StringType;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrProduct;

import java.util.ArrayList;
import java.util.List;

import static com.microblink.TypeValueUtils.confidence;
import static com.microblink.TypeValueUtils.value;
import static com.microblink.internal.Utility.isNullOrEmpty;

/**
 * @exclude
 */
public final class LinuxResultsTransformer implements EntityMapper<OcrResult, LinuxResponse> {
    @Override
    public final OcrResult transform(LinuxResponse input) {
        OcrResult result = new OcrResult();

        // These plain strings are assigned even when null, so a missing key puts null into the
        // OcrResult field.
        result.merchantLogo = input.merchantLogo();
        result.merchantCsv = input.merchantCsv();
        result.merchantSource = input.merchantSource();
        // The response's merchant name lands in merchantMatchName, not in a field called
        // merchantName.
        result.merchantMatchName = input.merchantName();

        // Each StringType or FloatType block below writes value and confidence together or leaves
        // both untouched, so a reader never sees a value without its confidence.
        StringType time = input.time();
        if (time != null) {
            result.time = value(time);
            result.timeConfidence = confidence(time);
        }

        StringType longTransactionId = input.longTransactionId();
        if (longTransactionId != null) {
            result.longTransactionId = value(longTransactionId);
            result.longTransactionIdConfidence = confidence(longTransactionId);
        }

        StringType date = input.dateTime();
        if (date != null) {
            result.date = value(date);
            result.dateConfidence = confidence(date);
        }

        FloatType subtotal = input.subtotal();
        if (subtotal != null) {
            result.subTotal = value(subtotal);
            result.subTotalConfidence = confidence(subtotal);
        }

        FloatType total = input.total();
        if (total != null) {
            result.total = value(total);
            result.totalConfidence = confidence(total);
        }

        FloatType taxes = input.taxes();
        if (taxes != null) {
            result.taxes = value(taxes);
            result.taxesConfidence = confidence(taxes);
        }

        StringType cashier = input.cashier();
        if (cashier != null) {
            result.cashier = value(cashier);
            result.cashierConfidence = confidence(cashier);
        }

        StringType transaction = input.transaction();
        if (transaction != null) {
            result.transaction = value(transaction);
            result.transactionConfidence = confidence(transaction);
        }

        StringType register = input.register();
        if (register != null) {
            result.register = value(register);
            result.registerConfidence = confidence(register);
        }

        StringType taxId = input.taxId();
        if (taxId != null) {
            result.taxId = value(taxId);
            result.taxIdConfidence = confidence(taxId);
        }

        StringType store = input.store();
        if (store != null) {
            result.store = value(store);
            result.storeConfidence = confidence(store);
        }

        // Products are mapped only when the list has entries; otherwise result.products keeps its
        // default instead of becoming an empty array.
        List<Product> products = input.products();
        if (!isNullOrEmpty(products)) {
            EntityMapper<OcrProduct, Product> mapper = new LinuxProductMapper();

            List<OcrProduct> transformed = new ArrayList<>();
            // Null elements are skipped before mapping, because LinuxProductMapper dereferences
            // its input; for a list of p1, null, p2 the resulting array has length 2, in the
            // original order.
            for (Product product : products) {
                if (product != null) {
                    OcrProduct p = mapper.transform(product);
                    if (p != null) {
                        transformed.add(p);
                    }
                }
            }

            // Sizing the array to the filtered list lets toArray fill it in place, so the array
            // holds exactly the kept elements with no trailing nulls.
            OcrProduct[] prods = new OcrProduct[transformed.size()];
            transformed.toArray(prods);
            result.products = prods;
        }

        // Payment methods, phones and discounts repeat the same filter, map and pack pattern, each
        // with its own mapper.
        List<PaymentMethod> paymentMethods = input.paymentMethods();
        if (!isNullOrEmpty(paymentMethods)) {
            EntityMapper<OcrPaymentMethod, PaymentMethod> mapper = new LinuxPaymentMapper();

            List<OcrPaymentMethod> transformed = new ArrayList<>();
            for (PaymentMethod paymentMethod : paymentMethods) {
                if (paymentMethod != null) {
                    OcrPaymentMethod method = mapper.transform(paymentMethod);
                    if (method != null) {
                        transformed.add(method);
                    }
                }
            }

            OcrPaymentMethod[] methods = new OcrPaymentMethod[transformed.size()];
            transformed.toArray(methods);
            result.paymentMethods = methods;
        }

        List<StringType> phones = input.phones();
        if (!isNullOrEmpty(phones)) {
            // LinuxPhoneMapper keeps only each phone's text, so phone confidences are dropped
            // here.
            EntityMapper<OcrPhone, StringType> mapper = new LinuxPhoneMapper();

            List<OcrPhone> transformed = new ArrayList<>();
            for (StringType phoneNumber : phones) {
                if (phoneNumber != null) {
                    OcrPhone phone = mapper.transform(phoneNumber);
                    if (phone != null) {
                        transformed.add(phone);
                    }
                }
            }

            OcrPhone[] numbers = new OcrPhone[transformed.size()];
            transformed.toArray(numbers);
            result.phones = numbers;
        }

        // Discounts go through LinuxDiscountMapper and land in result.discounts.
        List<Discount> discounts = input.discounts();
        if (!isNullOrEmpty(discounts)) {
            EntityMapper<OcrDiscount, Discount> mapper = new LinuxDiscountMapper();

            List<OcrDiscount> transformed = new ArrayList<>();
            for (Discount discount : discounts) {
                if (discount != null) {
                    OcrDiscount d = mapper.transform(discount);
                    if (d != null) {
                        transformed.add(d);
                    }
                }
            }

            OcrDiscount[] ds = new OcrDiscount[transformed.size()];
            transformed.toArray(ds);
            result.discounts = ds;
        }

        // Raw text is copied as is, null included.
        result.rawResults = input.rawText();

        // Store address parts map to street, city, state and zip, each with its own confidence;
        // last4cc then becomes last4Digits.
        StringType street = input.storeStreet();
        if (street != null) {
            result.street = value(street);
            result.streetConfidence = confidence(street);
        }

        StringType city = input.storeCity();
        if (city != null) {
            result.city = value(city);
            result.cityConfidence = confidence(city);
        }

        StringType state = input.storeState();
        if (state != null) {
            result.state = value(state);
            result.stateConfidence = confidence(state);
        }

        StringType zip = input.storeZip();
        if (zip != null) {
            result.zip = value(zip);
            result.zipConfidence = confidence(zip);
        }

        StringType last4cc = input.last4cc();
        if (last4cc != null) {
            result.last4Digits = value(last4cc);
            result.last4DigitsConfidence = confidence(last4cc);
        }

        // The boolean is turned into a string: true gives YES and false gives null, so a missing
        // subtotal_matches key and an explicit false look the same.
        result.subtotalMatches = input.subtotalMatches() ? "YES" : null;

        // A non-empty merchant guess is stored with a fixed confidence of 100, since the response
        // carries it as a plain string with no confidence; otherwise both fields keep their
        // defaults.
        String merchantMatchGuess = input.merchantMatchGuess();
        if (!isNullOrEmpty(merchantMatchGuess)) {
            result.merchantMatchGuess = merchantMatchGuess;
            result.merchantMatchGuessConfidence = 100.f;
        }

        return result;
    }
}
