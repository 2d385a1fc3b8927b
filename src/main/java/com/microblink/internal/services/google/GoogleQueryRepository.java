/*
 * Thin adapter over a GoogleStoreService. The two execute methods return the service's blocking
 * results directly, while lookupStoreByAddress re-delivers the asynchronous response through this
 * class's own Listener interface.
 */
package com.microblink.internal.services.google;

import com.microblink.OnCompleteListener;
import com.microblink.internal.merchant.AddressSearchRequest;

public class GoogleQueryRepository {
    private static final String TAG = "GoogleQueryRepository";

    private final GoogleStoreService service;


    public GoogleQueryRepository(GoogleStoreService service) {
        this.service = service;
    }

    public GoogleLookupResponse executeLookupStoreByAddress(final AddressSearchRequest request) {
        return this.service.executeLookupStoreByAddress(request);
    }

    public GoogleLookupResponse executeQuery(final GoogleQueryRequest request) {
        return this.service.executeQuery(request);
    }

    public void lookupStoreByAddress(AddressSearchRequest request, final Listener listener) {
        service.enqueueStoreByAddress(request, new OnCompleteListener<GoogleLookupResponse>() {
            @Override
            public void onComplete(GoogleLookupResponse response) {
                listener.onComplete(response);
            }
        });
    }

    /**
     * Callback for lookupStoreByAddress, given the GoogleLookupResponse exactly as the service
     * delivered it.
     */
    public interface Listener {
        void onComplete(GoogleLookupResponse response);
    }
}
