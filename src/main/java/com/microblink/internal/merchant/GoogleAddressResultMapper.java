package com.microblink.internal.merchant;

import com.google.gson.Gson;
import com.microblink.NativeLibraryLoader;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.google.GoogleAreaSearchLookupResult;
import com.microblink.internal.services.google.NearbySearchResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper that receives GoogleAreaSearchLookupResult services result and converts/maps it to a MerchantDetection instance. Mapper implementation is
 * equivalent to Mapper<GoogleAreaSearchLookupResult, MerchantDetection> type(except it may return null).
 */
public class GoogleAddressResultMapper implements MerchantDetectionMapper<GoogleAreaSearchLookupResult> {

    private final String name;
    private final String formattedAddress;
    private final String searchedAddress;
    private final List<String> rawResults;

    private Gson gson = new Gson();

    static {
        // Loaded at class initialization so the native library is present before
        // processGoogleAddressResults can run.
        NativeLibraryLoader.loadNativeLibrary();
    }

    /**
     * Delegates processing of Google Address Area Search to native code.
     * @param places - JSON of the nearby places found for the address
     * @param formattedAddress - address in a single string
     * @param name - merchant name
     * @param searchedAddress - searched address
     * @param rawResults - all raw results that will be persisted
     * @return - Merchant detection result, or null
     */
    private static native MerchantDetection processGoogleAddressResults(
            List<String> places,
            String formattedAddress,
            String name,
            String searchedAddress,
            List<String> rawResults);

    /**
     * Creates GoogleAddressResultMapper object.
     * @param name - merchant name
     * @param formattedAddress - formatted full address
     * @param searchedAddress - searched address
     * @param rawResults - List of raw results that should be persisted.
     */
    public GoogleAddressResultMapper(final String name,
                                     String formattedAddress,
                                     final String searchedAddress,
                                     final List<String> rawResults) {
        this.name = name;
        this.formattedAddress = formattedAddress;
        this.searchedAddress = searchedAddress;
        this.rawResults = rawResults;
    }

    @Override
    public MerchantDetection transform(GoogleAreaSearchLookupResult googleAreaSearchLookupResult) {
        // This call is outside the try, so a null lookup result throws to the caller instead of
        // returning null.
        List<NearbySearchResults> results = googleAreaSearchLookupResult.nearbySearchResults();

        try {
            // A null or empty result list skips the native call and returns null.
            if (!Utility.isNullOrEmpty(results)) {
                // Each nearby result is serialized on its own, giving one JSON string per result
                // in the original order. For example, three results give three strings.
                List<String> resultsJson = new ArrayList<>(results.size());
                for (NearbySearchResults result : results) {
                    resultsJson.add(gson.toJson(result));
                }
                MerchantDetection merchantDetection = processGoogleAddressResults(resultsJson, formattedAddress, name, searchedAddress, rawResults);

                MerchantResult merchantResult = null;
                if (merchantDetection != null) {
                    merchantResult = merchantDetection.merchantResult;
                }
                if (merchantResult != null) {
                    // GooglePhoneResultMapper uses the same source label, so the source alone does
                    // not tell these two apart.
                    merchantResult.setSource(MerchantResult.GOOGLE);
                }
                return merchantDetection;
            }
        } catch (Exception e) {
            // Any caught Exception returns null, the same as no match. Native linkage Errors are
            // not caught.
            Logger.e(GoogleAddressResultMapper.class, e.toString());
        }

        return null;
    }
}
