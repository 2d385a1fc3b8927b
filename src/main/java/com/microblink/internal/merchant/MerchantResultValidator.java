package com.microblink.internal.merchant;

/**
 * Decides whether a merchant result can be used.
 */
public interface MerchantResultValidator {

    boolean valid(MerchantResult merchantResult);
}
