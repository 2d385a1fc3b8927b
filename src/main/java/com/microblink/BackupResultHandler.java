/*
 * Supplies a fallback merchant result. It takes the detector's phone-based result stored under
 * MerchantResult.BLINK and returns it only if MerchantResultValidatorImpl accepts it.
 */
package com.microblink;

import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultValidator;
import com.microblink.internal.merchant.MerchantResultValidatorImpl;

import java.util.Map;

final class BackupResultHandler implements MerchantHandler {

    private MerchantResultValidator validator;
    private MerchantDetector detector;


    BackupResultHandler(final MerchantDetector detector) {
        this.validator = new MerchantResultValidatorImpl();
        this.detector = detector;
    }

    @Override
    public final MerchantResult merchantResult() {
        // use the "BLINK" phone result only if it passes validation
        MerchantResult mr = null;
        Map<String, MerchantResult> results = detector != null ? detector.phoneResults() : null;

        // Returns null when there is no detector, no phone results map, no BLINK entry, or an
        // entry that fails validation.
        if (results != null && results.containsKey(MerchantResult.BLINK)) {
            mr = results.get(MerchantResult.BLINK);
            if (this.validator.valid(mr)) {
                return mr;
            }
        }

        return null;
    }
}
