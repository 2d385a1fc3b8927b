/*
 * Turns tax-id lookups into merchant detections: each request's API key and tax id go to the
 * lookup service, and the mapper converts the raw response into a MerchantDetection.
 * executeLookupService does this on the calling thread, while lookupService does it in a callback
 * and hands the result to a Listener.
 */
package com.microblink.internal.services.abn;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.merchant.ABNResultMapper;
import com.microblink.internal.merchant.MerchantDetection;

/**
 * Repository for merchant lookups
 */
public final class ABNRepository {
    private static final String TAG = "ABNRepository";
    private final ABNLookupService service;
    private final ABNResultMapper mapper;

    public ABNRepository(final ABNLookupService service, final ABNResultMapper mapper) {
        this.service = service;
        this.mapper = mapper;
    }

    /**
     * Blocks until the service returns, then passes the response straight to the mapper. Unlike
     * lookupService, nothing here catches an exception thrown by the mapper.
     */
    public final MerchantDetection executeLookupService(final ABNLookupRequest request) {
        return mapper.transform(service.execute(request.apiKey(), request.taxId()));
    }

    public final void lookupService(final ABNLookupRequest request, final Listener listener) {
        service.enqueue(request.apiKey(), request.taxId(), new OnCompleteListener<ABNResponse>() {
            @Override
            public void onComplete(final ABNResponse abnResponse) {
                try {
                    // If the mapper or the listener throws, the exception is logged and swallowed,
                    // so the listener gets no result for that lookup.
                    listener.onComplete(mapper.transform(abnResponse));
                } catch (final Exception ex) {
                    Logger.e(TAG, ex, ex.toString());
                }
            }
        });
    }

    @Override
    public final String toString() {
        return "ABNRepository{" +
                "service=" + service +
                ", mapper=" + mapper +
                '}';
    }

    /**
     * Receives the mapped detection once the asynchronous lookup in lookupService has finished.
     */
    public interface Listener {
        void onComplete(MerchantDetection transform);
    }
}
