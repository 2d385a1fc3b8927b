package com.microblink.internal.services.lookup;

import com.microblink.internal.services.store.StoreLookUpResponse;

/**
 * Store lookup of the receipt service.
 */
public interface BlinkStoreLookupService extends StoreLookUpService<StoreLookUpResponse> {
}
