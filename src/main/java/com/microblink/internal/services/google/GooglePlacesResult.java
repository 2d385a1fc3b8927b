/*
 * Wraps the place details replies passed from GooglePlacesRepository to the mapper, keeping the
 * given list without copying it.
 */
package com.microblink.internal.services.google;

import java.util.List;

/**
 * The place details replies of one lookup.
 */
public final class GooglePlacesResult {

    private final List<GooglePlaceResponse> responses;

    public GooglePlacesResult(List<GooglePlaceResponse> responses) {
        this.responses = responses;
    }

    public List<GooglePlaceResponse> responses() {
        return responses;
    }

    @Override
    public String toString() {
        return "GooglePlacesResult{" + "responses=" + responses + '}';
    }
}
