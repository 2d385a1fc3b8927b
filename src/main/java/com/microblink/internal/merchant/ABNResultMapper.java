package com.microblink.internal.merchant;

import com.google.gson.Gson;
import com.microblink.NativeLibraryLoader;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.abn.ABNResponse;

import java.util.List;

/**
 * Mapper that receives ABNResponse services result and converts/maps it to a MerchantDetection instance. Mapper implementation is equivalent to
 * Mapper<ABNResponse, MerchantDetection> type(except it may return null).
 */
public class ABNResultMapper implements MerchantDetectionMapper<ABNResponse> {

    private final List<String> rawResults;
    private Gson gson = new Gson();

    static {
        // Loaded at class initialization so the native library is present before processABNLookup
        // can run.
        NativeLibraryLoader.loadNativeLibrary();
    }

    /**
     * Delegates processing of ABN to native code.
     * @param abnResult - search result for ABN lookup
     * @param rawResults - all raw results that will be persisted
     * @return - Merchant detection result, or null
     */
    private static native MerchantDetection processABNLookup(String abnResult, List<String> rawResults);

    /**
     * Creates ABNResultMapper object.
     * @param rawResults - List of raw results that should be persisted.
     */
    ABNResultMapper(final List<String> rawResults) {
        this.rawResults = rawResults;
    }

    @Override
    public String toString() {
        return "ABNResultMapper{" +
                "rawResults=" + rawResults +
                ", gson=" + gson +
                '}';
    }

    @Override
    public MerchantDetection transform(ABNResponse abn) {
        try {
            String abnJson = gson.toJson(abn);
            // Gson writes a null response as the text "null", which passes this check, so native
            // code then receives that text.
            if (!Utility.isNullOrEmpty(abnJson)) {
                MerchantDetection merchantDetection = processABNLookup(abnJson, rawResults);

                MerchantResult merchantResult = null;
                if (merchantDetection != null) {
                    merchantResult = merchantDetection.merchantResult;
                }
                if (merchantResult != null) {
                    // Overwrites the source on the native result in place, labelling it as an ABN
                    // match.
                    merchantResult.setSource(MerchantResult.ABN);
                }
                return merchantDetection;
            }
        } catch (Exception e) {
            // Only Exceptions are caught, so a native linkage Error still propagates. Any caught
            // failure returns null, the same as no match.
            Logger.e("ABNResultMapper", e.toString());
        }
        return null;
    }
}
