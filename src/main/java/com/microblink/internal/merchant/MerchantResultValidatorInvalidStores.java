package com.microblink.internal.merchant;

/**
 * Like MerchantResultValidatorImpl, and the store must also belong to a known banner.
 */
public final class MerchantResultValidatorInvalidStores extends MerchantResultValidatorImpl {

    @Override
    public boolean valid(MerchantResult merchantResult) {
        return super.valid(merchantResult) && merchantResult.bannerId != MerchantResult.INVALID_BANNER_ID;
    }
}
