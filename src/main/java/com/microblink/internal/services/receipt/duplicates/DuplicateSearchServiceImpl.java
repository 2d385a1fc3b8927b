/*
 * Runs a duplicate-receipt search as one blocking HTTP call and never throws to its caller.
 * execute turns the parameters into a form-field map, posts it through the ReceiptApiService
 * duplicateSearch endpoint, and returns the parsed body on success. Any HTTP error, empty body or
 * exception is logged and replaced by one shared empty response.
 */
package com.microblink.internal.services.receipt.duplicates;

import androidx.annotation.NonNull;

import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;
import com.microblink.internal.services.receipt.ReceiptApiService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Implements {@link DuplicateSearchService} by using {@link ReceiptApiService#duplicateSearch(Map)}.
 */
public final class DuplicateSearchServiceImpl implements DuplicateSearchService {
    private static final String TAG = "DuplicateSearchServiceImpl";
    /**
     * Shared by every failed call and across instances; its duplicate flag is false and results
     * null, so duplicateBlinkReceiptId yields null.
     */
    private static final DuplicateSearchResponse EMPTY = new DuplicateSearchResponse();

    /**
     * Omits String values that are null or empty, so the request carries only fields the receipt
     * supplied, while total and product_count are always sent.
     */
    @NonNull
    private Map<String, String> parameters(@NonNull final DuplicateParameters duplicateParameters) {
        final Map<String, String> map = new HashMap<>();

        final String barcode = duplicateParameters.barcode();
        if (!Utility.isNullOrEmpty(barcode)) {
            map.put("barcode", barcode);
        }

        final String phoneNumber = duplicateParameters.phoneNumber();
        if (!Utility.isNullOrEmpty(phoneNumber)) {
            map.put("phone_number", phoneNumber);
        }

        // String.valueOf of a float, so a total of 12.5f becomes "12.5" and an unset total becomes
        // "0.0".
        map.put("total", String.valueOf(duplicateParameters.total()));

        final String last4CreditCard = duplicateParameters.last4CreditCard();
        if (!Utility.isNullOrEmpty(last4CreditCard)) {
            map.put("last_4_cc", last4CreditCard);
        }

        final String time = duplicateParameters.time();
        if (!Utility.isNullOrEmpty(time)) {
            // Sent under purchased_time_hh_mm, not under the purchased_time_string key of the Gson
            // field.
            map.put("purchased_time_hh_mm", time);
        }

        final String transactionId = duplicateParameters.transactionId();
        if (!Utility.isNullOrEmpty(transactionId)) {
            map.put("transaction_id", transactionId);
        }

        final String cashierId = duplicateParameters.cashierId();
        if (!Utility.isNullOrEmpty(cashierId)) {
            map.put("cashier_id", cashierId);
        }

        final String merchantName = duplicateParameters.merchantName();
        if (!Utility.isNullOrEmpty(merchantName)) {
            map.put("merchant_name", merchantName);
        }

        final String registerId = duplicateParameters.registerId();
        if (!Utility.isNullOrEmpty(registerId)) {
            map.put("register_id", registerId);
        }

        map.put("product_count", String.valueOf(duplicateParameters.productCount()));

        final String date = duplicateParameters.date();
        if (!Utility.isNullOrEmpty(date)) {
            map.put("purchased_date", date);
        }

        return map;
    }

    /**
     * Runs synchronously on the calling thread through Call.execute, so it blocks until the
     * request finishes or fails.
     */
    @Override
    public DuplicateSearchResponse execute(@NonNull final DuplicateParameters duplicateParameters) {
        try {
            final Response<DuplicateSearchResponse> response = ServiceGenerator
                    .createShortService(ReceiptApiService.class)
                    .duplicateSearch(parameters(duplicateParameters))
                    .execute();

            if (response.isSuccessful()) {
                final DuplicateSearchResponse body = response.body();

                // A successful status with no body falls through to EMPTY.
                if (body != null) {
                    Logger.d(TAG, body.toString());
                    return body;
                }
            } else {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            // Catches every exception, including a network failure or a body that cannot be
            // parsed, and logs only its toString.
            Logger.e(TAG, e.toString());
        }

        return EMPTY;
    }
}
