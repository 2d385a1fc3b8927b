/*
 * Fluent request of place details for several place ids; each setter returns this so calls chain.
 */
package com.microblink.internal.services.google;

import java.util.List;

/**
 * Place details lookup of several place ids.
 */
public final class GooglePlacesRequest {

    private String apiKey;

    /**
     * Each id leads to one blocking details call in GooglePlacesRepository.
     */
    private List<String> placesId;

    public GooglePlacesRequest apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public String apiKey() {
        return apiKey;
    }

    public GooglePlacesRequest placesId(List<String> placesId) {
        this.placesId = placesId;
        return this;
    }

    public List<String> placesId() {
        return placesId;
    }

    @Override
    public String toString() {
        // The API key is not included in the string.
        return "GooglePlacesRequest{" + "placesId=" + placesId + '}';
    }
}
