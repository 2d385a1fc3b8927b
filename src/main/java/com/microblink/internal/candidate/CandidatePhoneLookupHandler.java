/*
 * Finds a merchant from the phone number detected on a receipt. It takes the detector's
 * phone-lookup candidate set and the phone string and passes both to detectMerchant. It returns
 * null when there is no detector, no phone text or no candidates.
 */
package com.microblink.internal.candidate;

import com.microblink.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

import java.util.Set;

/**
 * Uses detected phone number to look up merchant candidates
 */
public final class CandidatePhoneLookupHandler implements MerchantHandler {
    private MerchantDetector detector;
    private StringType phone;

    public CandidatePhoneLookupHandler(MerchantDetector detector, StringType phone) {
        this.detector = detector;
        this.phone = phone;
    }

    @Override
    public final MerchantResult merchantResult() {

        // With a null detector there are no candidates to look up, so the method falls through to
        // null.
        if (detector != null) {
            // phone number is used to lookup merchant candidate
            Set<MerchantResult> phoneLookup = detector.candidateForPhoneLookup();
            String phoneNumber = TypeValueUtils.value(phone);

            // Needs both a phone string and a candidate set. If either is null or empty,
            // detectMerchant is not called.
            if (!Utility.isNullOrEmpty(phoneNumber) && !Utility.isNullOrEmpty(phoneLookup)) {
                return detector.detectMerchant(phoneLookup, phoneNumber);
            }
        }

        // Null means this handler found no merchant.
        return null;
    }

}
