/*
 * Contract for one merchant detection step, which runs a store lookup either blocking or through a
 * callback and can cancel its pending work.
 */
package com.microblink.internal.services.merchant;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.services.lookup.StoreLookupRequest;

public interface MerchantDetectionProcess extends Cancelable {

    void enqueue(StoreLookupRequest request, OnCompleteListener<MerchantDetection> listener);

    /**
     * May return null; MerchantLookupProcess skips a null detection and moves on to the next step.
     */
    MerchantDetection execute(StoreLookupRequest request);
}
