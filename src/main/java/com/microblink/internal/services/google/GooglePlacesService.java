/*
 * Place details of one place id, enqueued with a listener or executed blocking; cancelable.
 */
package com.microblink.internal.services.google;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

/**
 * Google place details.
 */
interface GooglePlacesService extends Cancelable {

    void enqueue(String placeId, String apiKey, OnCompleteListener<GooglePlaceResponse> listener);

    /**
     * The place id comes before the API key here.
     */
    GooglePlaceResponse execute(String placeId, String apiKey);
}
