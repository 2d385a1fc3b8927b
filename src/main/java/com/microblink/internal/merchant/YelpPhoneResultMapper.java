/*
 * Converts a Yelp business lookup response into a merchant detection. It serializes the response
 * to JSON with Gson, passes that to a native routine, and tags any resulting merchant as sourced
 * from Yelp. An empty serialization gives null, and any exception is logged and also turned into
 * null.
 */
package com.microblink.internal.merchant;

import com.google.gson.Gson;
import com.microblink.NativeLibraryLoader;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.yelp.YelpBusinessLookupResponse;

public class YelpPhoneResultMapper implements MerchantDetectionMapper<YelpBusinessLookupResponse> {
    static {
        // processYelpPhoneResults can only be called once the native library is loaded, so it is
        // loaded when the class initializes.
        NativeLibraryLoader.loadNativeLibrary();
    }

    private static native MerchantDetection processYelpPhoneResults(String jsonString);

    private Gson gson = new Gson();

    @Override
    public MerchantDetection transform(YelpBusinessLookupResponse response) {
        try {
            String jsonString = gson.toJson(response);
            if (!Utility.isNullOrEmpty(jsonString)) {
                MerchantDetection merchantDetection = processYelpPhoneResults(jsonString);
                MerchantResult merchantResult = merchantDetection != null ? merchantDetection.merchantResult : null;
                if (merchantResult != null) merchantResult.setSource(MerchantResult.YELP);
                return merchantDetection;
            } else
                return null;
        } catch (Exception e) {
            Logger.e(YelpPhoneResultMapper.class, e.toString());
            return null;
        }
    }
}
