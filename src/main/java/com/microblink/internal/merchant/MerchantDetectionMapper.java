package com.microblink.internal.merchant;

/**
 * Maps a lookup service response to a MerchantDetection; may return null.
 */
public interface MerchantDetectionMapper<T> {

    MerchantDetection transform(T response);
}
