package com.microblink.internal.services.ip;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

/**
 * Looks up where an IP address is.
 */
interface LocationLookupService extends Cancelable {

    void enqueue(String ip, OnCompleteListener<LocationResult> listener);

    LocationResult execute(String ip);
}
