/*
 * Wraps a store lookup service and a mapper so that callers get a MerchantDetection instead of the
 * raw reply, either through Listener or directly from execute. Both paths go through map, so a
 * null reply or a mapper exception gives null rather than an error. cancel is passed straight on
 * to the service.
 */
package com.microblink.internal.services.lookup;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;

/**
 * Runs a store lookup and maps its reply to a MerchantDetection (null when the mapper finds
 * nothing or the lookup fails).
 */
public final class StoreLookupRepository<T> {

    private static final String TAG = "StoreLookupRepository";

    private final StoreLookUpService<T> service;

    private final MerchantDetectionMapper<T> mapper;

    public StoreLookupRepository(StoreLookUpService<T> service, MerchantDetectionMapper<T> mapper) {
        this.service = service;
        this.mapper = mapper;
    }

    public final void enqueue(final StoreLookupRequest request, final Listener<T> listener) {
        // The callback passes the original request back with the result, so one listener can tell
        // which of several lookups finished.
        service.enqueue(request, new OnCompleteListener<T>() {
            @Override
            public void onComplete(T response) {
                listener.onComplete(request, map(response));
            }
        });
    }

    public final MerchantDetection execute(StoreLookupRequest request) {
        return map(service.execute(request));
    }

    public final void cancel() {
        service.cancel();
    }

    /**
     * Mapper exceptions are logged and swallowed, so callers cannot tell a failed mapping from an
     * empty reply: both arrive as null.
     */
    private MerchantDetection map(T response) {
        try {
            return response == null ? null : mapper.transform(response);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return null;
        }
    }

    public interface Listener<T> {

        void onComplete(StoreLookupRequest request, MerchantDetection merchantDetection);
    }
}
