/*
 * Google nearby search for a store lookup request, either enqueued with a completion listener or
 * executed blocking; cancelable.
 */
package com.microblink.internal.services.google;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;
import com.microblink.internal.services.lookup.StoreLookupRequest;

/**
 * Google nearby search.
 */
interface GoogleNearbyService extends Cancelable {

    void enqueue(StoreLookupRequest request, OnCompleteListener<NearbySearchResults> listener);

    NearbySearchResults execute(StoreLookupRequest request);
}
