/*
 * Wraps one blocking nearby search so it can run as a Callable, for example on an executor.
 */
package com.microblink.internal.services.google;

import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.concurrent.Callable;

/**
 * One blocking nearby search.
 */
final class GoogleNearbySearchCallable implements Callable<NearbySearchResults> {

    private final StoreLookupRequest request;

    GoogleNearbySearchCallable(StoreLookupRequest request) {
        this.request = request;
    }

    @Override
    public NearbySearchResults call() {
        // Makes a fresh GoogleNearbyServiceImpl on each call, so calls share no service instance.
        return new GoogleNearbyServiceImpl().execute(request);
    }
}
