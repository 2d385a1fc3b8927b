/*
 * Adapts the Yelp phone lookup to the MerchantDetectionProcess contract. Each enqueue or execute
 * writes the Yelp API key from ReceiptSdk into the request, builds a fresh StoreLookupRepository
 * over a YelpStoreLookupServiceImpl and a YelpPhoneResultMapper, and delegates to it. The latest
 * repository is kept so cancel can reach it; calling cancel before any lookup does nothing.
 */
package com.microblink.internal.services.yelp;

import com.microblink.OnCompleteListener;
import com.microblink.ReceiptSdk;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.YelpPhoneResultMapper;
import com.microblink.internal.services.lookup.StoreLookUpServiceFactory;
import com.microblink.internal.services.lookup.StoreLookupRepository;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchant.MerchantDetectionProcess;

public final class YelpMerchantLookupProcess implements MerchantDetectionProcess {

    /**
     * Replaced by every enqueue or execute, so cancel reaches only the most recent lookup's
     * repository.
     */
    private StoreLookupRepository repository;

    @Override
    public final void cancel() {
        if (repository != null) {
            repository.cancel();
        }
    }

    @Override
    public final void enqueue(StoreLookupRequest parameters, final OnCompleteListener<MerchantDetection> listener) {
        // FILL MISSING DATA
        parameters.apiKey(ReceiptSdk.yelpApiKey());
        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.<YelpBusinessLookupResponse>create(StoreLookUpServiceFactory.YELP, YelpStoreLookupServiceImpl.class),
                new YelpPhoneResultMapper());
        repository.enqueue(parameters, new StoreLookupRepository.Listener<YelpBusinessLookupResponse>() {
            @Override
            public void onComplete(StoreLookupRequest request, MerchantDetection result) {
                // Only the mapped MerchantDetection is forwarded; the request passed back by the
                // repository is dropped.
                listener.onComplete(result);
            }
        });
    }

    @Override
    public final MerchantDetection execute(StoreLookupRequest parameters) {
        // FILL MISSING DATA
        parameters.apiKey(ReceiptSdk.yelpApiKey());
        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.<YelpBusinessLookupResponse>create(StoreLookUpServiceFactory.YELP, YelpStoreLookupServiceImpl.class),
                new YelpPhoneResultMapper());
        return repository.execute(parameters);
    }
}
