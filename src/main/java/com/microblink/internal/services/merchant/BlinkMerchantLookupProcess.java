/*
 * Runs a store lookup through the service that StoreLookUpServiceFactory builds for BLINK, with a
 * PhoneResultMapper built from the request's raw results. execute blocks and returns the
 * detection, while enqueue hands the result to an OnCompleteListener. Each call builds a new
 * StoreLookupRepository and keeps it in one field, so cancel reaches only the repository from the
 * latest call, and does nothing before the first call.
 */
package com.microblink.internal.services.merchant;

import com.microblink.OnCompleteListener;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.phone.PhoneResultMapper;
import com.microblink.internal.services.lookup.BlinkStoreLookupService;
import com.microblink.internal.services.lookup.StoreLookUpServiceFactory;
import com.microblink.internal.services.lookup.StoreLookupRepository;
import com.microblink.internal.services.lookup.StoreLookupRequest;

public class BlinkMerchantLookupProcess implements MerchantDetectionProcess {

    /**
     * Holds the repository from the latest execute or enqueue call and is null until then.
     */
    private StoreLookupRepository repository;

    @Override
    public void cancel() {
        if (repository != null) {
            repository.cancel();
        }
    }

    @Override
    public void enqueue(StoreLookupRequest request, final OnCompleteListener<MerchantDetection> listener) {
        // The mapper is built from this request's raw results, so a new repository is needed for
        // each request.
        repository = new StoreLookupRepository<>(StoreLookUpServiceFactory.create(StoreLookUpServiceFactory.BLINK, BlinkStoreLookupService.class), new PhoneResultMapper(request.rawResults()));
        repository.enqueue(request, new StoreLookupRepository.Listener() {
            @Override
            public void onComplete(StoreLookupRequest request, MerchantDetection storeLookupResult) {
                // Only the detection is passed on; the request that the repository echoes back is
                // dropped.
                listener.onComplete(storeLookupResult);
            }
        });
    }

    @Override
    public MerchantDetection execute(StoreLookupRequest request) {
        repository = new StoreLookupRepository<>(StoreLookUpServiceFactory.create(StoreLookUpServiceFactory.BLINK, BlinkStoreLookupService.class), new PhoneResultMapper(request.rawResults()));
        return repository.execute(request);
    }
}
