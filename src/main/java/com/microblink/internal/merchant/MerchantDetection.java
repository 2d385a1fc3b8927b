package com.microblink.internal.merchant;

import java.util.List;
import java.util.Map;

/**
 * Result of a merchant lookup: the merchant found, and the places worth a phone lookup when none
 * was. Native code fills the public fields directly.
 */
public final class MerchantDetection {

    public MerchantResult merchantResult;

    public List<MerchantResult> candidateForPhoneLookup;

    /**
     * The phone lookup results by lookup source.
     */
    public Map<String, MerchantResult> phoneLookupMap;

    public MerchantDetection() {
    }

    public MerchantDetection(MerchantResult merchantResult) {
        this.merchantResult = merchantResult;
    }

    @Override
    public String toString() {
        return "MerchantDetection{" + "merchantResult=" + merchantResult + ", candidateForPhoneLookup=" + candidateForPhoneLookup + '}';
    }
}
