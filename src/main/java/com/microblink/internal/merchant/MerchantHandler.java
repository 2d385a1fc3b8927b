package com.microblink.internal.merchant;

/**
 * The merchant service result handler interface.
 * The merchant result is a value coming from the service. All instances that correctly handle the service result
 * should return the service result value object.
 */

public interface MerchantHandler {

    /**
     * The service result.
     *
     * @return valid result value.
     */
    MerchantResult merchantResult();
}
