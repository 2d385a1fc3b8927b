package com.microblink.internal.merchant;

import com.microblink.internal.Utility;

/**
 * A merchant result is valid when it has a name.
 */
public class MerchantResultValidatorImpl implements MerchantResultValidator {

    @Override
    public boolean valid(MerchantResult merchantResult) {
        return merchantResult != null && !Utility.isNullOrEmpty(merchantResult.name);
    }
}
