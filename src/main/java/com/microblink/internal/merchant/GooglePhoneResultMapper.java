package com.microblink.internal.merchant;

import com.google.gson.Gson;
import com.microblink.NativeLibraryLoader;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.google.GoogleLookupResponse;

import java.util.List;

/**
 * Mapper that receives GoogleLookupResponse services result and converts/maps it to a MerchantDetection instance. Mapper implementation is equivalent to
 * Mapper<GoogleLookupResponse, MerchantDetection> type(except it may return null).
 */
public class GooglePhoneResultMapper implements MerchantDetectionMapper<GoogleLookupResponse> {

    private final List<String> rawResults;
    private Gson gson = new Gson();

    static {
        // Loaded at class initialization so the native library is present before
        // processGooglePhoneResults can run.
        NativeLibraryLoader.loadNativeLibrary();
    }

    /**
     * Delegates processing of Google Lookup Result to native code.
     * @param googleLookupResult - phone lookup result
     * @param rawResults - all raw results that will be persisted
     * @return - Merchant detection result, or null
     */
    private static native MerchantDetection processGooglePhoneResults(String googleLookupResult, List<String> rawResults);

    /**
     * Creates GooglePhoneResultMapper object.
     * @param rawResults - List of raw results that should be persisted.
     */
    public GooglePhoneResultMapper(final List<String> rawResults) {
        this.rawResults = rawResults;
    }

    @Override
    public String toString() {
        return "GooglePhoneResultMapper{" +
                "rawResults=" + rawResults +
                ", gson=" + gson +
                '}';
    }

    @Override
    public MerchantDetection transform(GoogleLookupResponse googlePhoneLookupResult) {
        try {
            String googleJson = gson.toJson(googlePhoneLookupResult);
            // Gson writes a null response as the text "null", which passes this check and reaches
            // native code.
            if (!Utility.isNullOrEmpty(googleJson)) {
                MerchantDetection merchantDetection = processGooglePhoneResults(googleJson, rawResults);

                MerchantResult merchantResult = null;
                if (merchantDetection != null) {
                    merchantResult = merchantDetection.merchantResult;
                }
                if (merchantResult != null) {
                    // Overwrites the source in place. The address mapper uses the same "GOOGLE"
                    // label.
                    merchantResult.setSource(MerchantResult.GOOGLE);
                }
                return merchantDetection;
            }
        } catch (Exception e) {
            // Any caught Exception returns null, the same as no match. Native linkage Errors are
            // not caught.
            Logger.e(GooglePhoneResultMapper.class, e.toString());
        }

        return null;
    }
}
