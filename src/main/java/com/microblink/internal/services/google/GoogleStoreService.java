/*
 * Google text search with three entry points: the phone number lookup inherited from
 * StoreLookUpService, a free-text query and an address search, each either enqueued with a
 * listener or run blocking, all answering with GoogleLookupResponse.
 */
package com.microblink.internal.services.google;

import com.microblink.OnCompleteListener;
import com.microblink.internal.merchant.AddressSearchRequest;
import com.microblink.internal.services.lookup.StoreLookUpService;

/**
 * Google text search: by phone number (StoreLookUpService), by free text and by address.
 */
public interface GoogleStoreService extends StoreLookUpService<GoogleLookupResponse> {

    void enqueueQuery(GoogleQueryRequest request, OnCompleteListener<GoogleLookupResponse> listener);

    GoogleLookupResponse executeQuery(GoogleQueryRequest request);

    void enqueueStoreByAddress(AddressSearchRequest request, OnCompleteListener<GoogleLookupResponse> listener);

    GoogleLookupResponse executeLookupStoreByAddress(AddressSearchRequest request);
}
