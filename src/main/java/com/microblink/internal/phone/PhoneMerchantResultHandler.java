/*
 * Adapts a phone-match coordinator to the merchant handler chain. merchantResult returns the
 * coordinator's most recent validated result, or null if nothing was found or no coordinator was
 * supplied.
 */
package com.microblink.internal.phone;

import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultCoordinators;

public final class PhoneMerchantResultHandler implements MerchantHandler {
    private MerchantResultCoordinators<PhoneMatch> coordinators;

    public PhoneMerchantResultHandler(MerchantResultCoordinators<PhoneMatch> coordinators) {
        this.coordinators = coordinators;
    }

    @Override
    public MerchantResult merchantResult() {
        return coordinators != null ? coordinators.foundMerchants() : null;
    }
}
