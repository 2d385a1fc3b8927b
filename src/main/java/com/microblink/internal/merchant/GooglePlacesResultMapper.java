package com.microblink.internal.merchant;

import com.google.gson.Gson;
import com.microblink.NativeLibraryLoader;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.google.GooglePlaceResponse;
import com.microblink.internal.services.google.GooglePlacesResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper that receives GooglePlacesResult services result and converts/maps it to a MerchantDetection instance. Mapper implementation is equivalent to
 * Mapper<GooglePlacesResult, MerchantDetection> type(except it may return null).
 */
public class GooglePlacesResultMapper implements MerchantDetectionMapper<GooglePlacesResult> {

    private final String number;
    private Gson gson = new Gson();

    static {
        // Loaded at class initialization so the native library is present before
        // processGooglePlacesResults can run.
        NativeLibraryLoader.loadNativeLibrary();
    }

    /**
     * Delegates processing of Google Lookup Result to native code.
     * @param number - phone number used for the places lookup
     * @param services - JSON of the place responses that have results
     * @return - Merchant detection result, or null
     */
    private static native MerchantDetection processGooglePlacesResults(String number, List<String> services);

    /**
     * Creates GooglePlacesResultMapper object.
     * @param number - phone string
     */
    public GooglePlacesResultMapper(final String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "GooglePlacesResultMapper{" +
                "number='" + number + '\'' +
                ", gson=" + gson +
                '}';
    }

    @Override
    public MerchantDetection transform(GooglePlacesResult googlePlacesResult) {
        try {
            // Inside the try, so a null input is logged and returns null rather than throwing.
            List<GooglePlaceResponse> googlePlaceResponses = googlePlacesResult.responses();
            if (!Utility.isNullOrEmpty(googlePlaceResponses)) {
                List<String> results = new ArrayList<>();
                for (GooglePlaceResponse response : googlePlaceResponses) {
                    // Responses whose results() is null are dropped. For example, three responses
                    // with one null results() send two JSON strings.
                    if (response.results() != null) {
                        String json = gson.toJson(response);
                        results.add(json);
                    }
                }

                // If every response was dropped, the native call is skipped.
                if (Utility.isNullOrEmpty(results)) {
                    return null; //Empty fields
                }

                MerchantDetection merchantDetection = processGooglePlacesResults(number, results);

                MerchantResult merchantResult = null;
                if (merchantDetection != null) {
                    merchantResult = merchantDetection.merchantResult;
                }
                if (merchantResult != null) {
                    // Overwrites the source in place, marking the match as found through the
                    // phone-number places lookup.
                    merchantResult.setSource(MerchantResult.CANDIDATE_FOR_PHONE_LOOKUP);
                }
                return merchantDetection;
            }
        } catch (Exception e) {
            // Any caught Exception returns null, the same as no match. Native linkage Errors still
            // propagate.
            Logger.e(GooglePlacesResultMapper.class, e.toString());
        }

        return null;
    }
}
