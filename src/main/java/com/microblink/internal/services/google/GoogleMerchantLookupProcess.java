/*
 * Runs a Google store lookup as a merchant-detection step, either asynchronously or blocking. Each
 * call sets the SDK's Google API key and a radius of 50 on the request. It then builds a fresh
 * StoreLookupRepository from a Google store service and a GooglePhoneResultMapper over the
 * request's raw results, and keeps that repository so cancel can reach it.
 */
package com.microblink.internal.services.google;

import com.microblink.OnCompleteListener;
import com.microblink.ReceiptSdk;
import com.microblink.internal.merchant.GooglePhoneResultMapper;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.services.lookup.StoreLookUpServiceFactory;
import com.microblink.internal.services.lookup.StoreLookupRepository;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchant.MerchantDetectionProcess;

public class GoogleMerchantLookupProcess implements MerchantDetectionProcess{
    /**
     * Latest repository made by enqueue or execute. It is replaced on each call, so cancel reaches
     * only the most recent one and does nothing before the first call.
     */
    private StoreLookupRepository repository;

    @Override
    public void cancel() {
        if (repository != null)repository.cancel();
    }

    @Override
    public void enqueue(StoreLookupRequest request,final OnCompleteListener<MerchantDetection> listener) {
        // Key and radius are written into the caller's request object itself before the lookup
        // runs.
        request.apiKey(ReceiptSdk.googleApiKey()).radius(50);
        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.create(StoreLookUpServiceFactory.GOOGLE, GoogleStoreService.class),
                new GooglePhoneResultMapper(request.rawResults()));

        repository.enqueue(request, new StoreLookupRepository.Listener() {
            @Override
            public void onComplete(StoreLookupRequest request, MerchantDetection merchantDetection) {
                listener.onComplete(merchantDetection);
            }
        });
    }

    @Override
    public MerchantDetection execute(StoreLookupRequest request) {
        request.apiKey(ReceiptSdk.googleApiKey()).radius(50);

        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.create(StoreLookUpServiceFactory.GOOGLE, GoogleStoreService.class),
                new GooglePhoneResultMapper(request.rawResults()));

       return repository.execute(request);
    }
}
