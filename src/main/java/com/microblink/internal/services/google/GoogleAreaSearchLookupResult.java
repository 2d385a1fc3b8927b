/*
 * Mutable holder of the nearby search replies of one address lookup, set and read through
 * overloaded methods of the same name.
 */
package com.microblink.internal.services.google;

import java.util.List;

/**
 * The nearby search replies of one address lookup.
 */
public final class GoogleAreaSearchLookupResult {

    private List<NearbySearchResults> nearbySearchResults;

    public List<NearbySearchResults> nearbySearchResults() {
        return nearbySearchResults;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show through.
     */
    public void nearbySearchResults(List<NearbySearchResults> nearbySearchResults) {
        this.nearbySearchResults = nearbySearchResults;
    }

    @Override
    public String toString() {
        return "GoogleAreaSearchLookupResult{" + "nearbySearchResults=" + nearbySearchResults + '}';
    }
}
