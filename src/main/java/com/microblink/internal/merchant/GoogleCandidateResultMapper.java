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
public class GoogleCandidateResultMapper implements MerchantDetectionMapper<GoogleLookupResponse> {

    private static final String TAG = "GoogleCandidateResultMapper";

    private final List<String> rawResults;
    private final String query;

    private Gson gson = new Gson();

    static {
        // Loaded at class initialization so the native library is present before
        // processGoogleMerchantResults can run.
        NativeLibraryLoader.loadNativeLibrary();
    }

    /**
     * Delegates processing of Google Lookup Result to native code.
     * @param googleLookupResult - search result for google maps lookup
     * @param rawResults - all raw results that will be persisted
     * @param searchedText - text used for google search
     * @return - Merchant detection result, or null
     */
    private static native MerchantDetection processGoogleMerchantResults(String googleLookupResult,
                                                                         List<String> rawResults,
                                                                         String searchedText);

    /**
     * Creates GoogleCandidateResultMapper object.
     * @param rawResults - List of raw results that should be persisted.
     * @param query - text used for google search
     */
    public GoogleCandidateResultMapper(final List<String> rawResults, final String query) {
        this.rawResults = rawResults;
        this.query = query;
    }

    @Override
    public MerchantDetection transform(GoogleLookupResponse googleLookupResult) {
        try {
            String googleJson = gson.toJson(googleLookupResult);
            // Gson writes a null response as the text "null", which passes this check and reaches
            // native code.
            if (!Utility.isNullOrEmpty(googleJson)) {
                // The query that produced the response goes to the native side as searchedText.
                MerchantDetection merchantDetection = processGoogleMerchantResults(googleJson, rawResults, query);

                MerchantResult merchantResult = null;
                if (merchantDetection != null) {
                    merchantResult = merchantDetection.merchantResult;
                }
                if (merchantResult != null) {
                    // Overwrites the source in place so candidate lookups are labelled apart from
                    // phone and address lookups.
                    merchantResult.setSource(MerchantResult.CANDIDATE_LOOKUP);
                }
                return merchantDetection;
            }
        } catch (Exception e) {
            // Any caught Exception returns null, the same as no match. Native linkage Errors still
            // propagate.
            Logger.e(TAG, e.toString());
        }

        return null;
    }
}
