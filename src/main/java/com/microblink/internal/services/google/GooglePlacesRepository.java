/*
 * Fetches place details for each place id of a request, one by one on the calling thread, collects
 * the non-null replies and hands them as one GooglePlacesResult to the mapper. The caller always
 * gets a MerchantDetection, never null.
 */
package com.microblink.internal.services.google;

import com.microblink.internal.Utility;
import com.microblink.internal.merchant.GooglePlacesResultMapper;
import com.microblink.internal.merchant.MerchantDetection;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up each place id of a request (blocking) and maps the replies to one MerchantDetection;
 * the detection is empty when nothing was found.
 */
public final class GooglePlacesRepository {

    private final GooglePlacesServiceImpl service;

    private final GooglePlacesResultMapper mapper;

    public GooglePlacesRepository(GooglePlacesServiceImpl service, GooglePlacesResultMapper mapper) {
        this.service = service;
        this.mapper = mapper;
    }

    public final MerchantDetection executeLookupByPlaceId(GooglePlacesRequest request) {
        final List<GooglePlaceResponse> responses = new ArrayList<>();
        // A null request or an empty id list skips all calls, and the mapper still receives an
        // empty list.
        if (request != null && !Utility.isNullOrEmpty(request.placesId())) {
            for (String placeId : request.placesId()) {
                final GooglePlaceResponse response = service.execute(placeId, request.apiKey());
                // Null replies are dropped, so the mapper sees only replies that came back.
                if (response != null) {
                    responses.add(response);
                }
            }
        }
        final MerchantDetection detection = mapper.transform(new GooglePlacesResult(responses));
        // The mapper may return null; an empty detection then takes its place, so callers need no
        // null check.
        return detection != null ? detection : new MerchantDetection();
    }
}
