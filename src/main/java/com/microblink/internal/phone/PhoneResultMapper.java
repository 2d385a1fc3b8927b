/*
 * Converts a store lookup response into a merchant detection. It serializes the response with Gson
 * and hands the JSON, plus the raw result strings given at construction, to a native routine. Any
 * merchant returned is tagged as sourced from BLINK. An empty serialization or any exception
 * yields null, and the exception is logged under TAG. The same raw-results list is reused for
 * every transform call on this instance.
 */
package com.microblink.internal.phone;

import com.google.gson.Gson;
import com.microblink.NativeLibraryLoader;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.services.store.StoreLookUpResponse;

import java.util.ArrayList;

public class PhoneResultMapper implements MerchantDetectionMapper<StoreLookUpResponse> {
    static {
        // Loading at class initialization makes the native method callable by the time any
        // instance exists.
        NativeLibraryLoader.loadNativeLibrary();
    }

    private static native MerchantDetection processDbPhoneResults(String jsonString,
                                                                  ArrayList<String> rawResults);

    private static final String TAG = "PhoneResultMapper";

    private Gson gson = new Gson();
    /**
     * Held by reference, so later changes to the caller's list are seen by the native call.
     */
    private final ArrayList<String> rawResults;

    public PhoneResultMapper(ArrayList<String> rawResults) {
        this.rawResults = rawResults;
    }

    @Override
    public String toString() {
        return "PhoneResultMapper{" +
                "rawResults=" + rawResults +
                ", gson=" + gson +
                '}';
    }

    @Override
    public MerchantDetection transform(StoreLookUpResponse storeLookUpResponse) {
        try {
            String jsonString = gson.toJson(storeLookUpResponse);
            if (!Utility.isNullOrEmpty(jsonString)) {
                MerchantDetection merchantDetection = processDbPhoneResults(jsonString, rawResults);
                MerchantResult merchantResult = merchantDetection != null ? merchantDetection.merchantResult : null;
                if (merchantResult != null) merchantResult.setSource(MerchantResult.BLINK);
                return merchantDetection;
            } else
                return null;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return null;
        }
    }
}
