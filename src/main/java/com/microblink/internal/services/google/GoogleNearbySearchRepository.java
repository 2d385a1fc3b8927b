/*
 * Runs several nearby-search requests and merges their results into one
 * GoogleAreaSearchLookupResult, which the mapper turns into a MerchantDetection. enqueue runs the
 * requests in parallel on a three-thread pool and blocks until all of them finish before calling
 * the listener. execute runs them one after another on the calling thread. cancel shuts the pool
 * down at once.
 */
package com.microblink.internal.services.google;

import com.microblink.Cancelable;
import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class GoogleNearbySearchRepository implements Cancelable {

    private static final String TAG = "GoogleNearbySearchRepository";

    /**
     * Fixed at three threads, so with more than three requests the rest wait for a free thread.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(3);
    private List<Callable<NearbySearchResults>> callableService = new ArrayList<>();
    private MerchantDetectionMapper<GoogleAreaSearchLookupResult> mapper;

    public GoogleNearbySearchRepository(MerchantDetectionMapper<GoogleAreaSearchLookupResult> mapper) {
        this.mapper = mapper;
    }


    @Override
    public void cancel() {
        executorService.shutdownNow();
    }

    /**
     * The listener gets null when no requests are given. Otherwise invokeAll waits for every task
     * and results are collected in request order. Any exception, such as an interrupted wait or a
     * failed task, is logged and still produces a mapped result from lookupResult, which holds no
     * search results when the failure came before they were set.
     */
    public void enqueue(final OnNullableCompleteListener<MerchantDetection> listener, StoreLookupRequest... requests) {
        if (requests.length > 0) {
            GoogleAreaSearchLookupResult lookupResult = new GoogleAreaSearchLookupResult();

            for (StoreLookupRequest request : requests) {
                callableService.add(new GoogleNearbySearchCallable(request));
            }

            try {
                List<Future<NearbySearchResults>> futures = executorService.invokeAll(callableService);
                // After shutdown, this instance's executor accepts no further tasks.
                executorService.shutdown();
                List<NearbySearchResults> nearbySearchResults = new ArrayList<>();
                for (Future<NearbySearchResults> future : futures) {
                    nearbySearchResults.add(future.get());
                }
                lookupResult.nearbySearchResults(nearbySearchResults);
                listener.onComplete(mapper.transform(lookupResult));
            }catch (Exception e){
                Logger.e(TAG,e.getMessage());
                listener.onComplete(mapper.transform(lookupResult));
            }

        }else{
            listener.onComplete(null);
        }
    }

    /**
     * Serial version. One GoogleNearbyServiceImpl runs each request with a blocking call, and a
     * request that gets an IOException or a non-success response contributes that service's empty
     * result instead of stopping the loop.
     */
    public MerchantDetection execute(final StoreLookupRequest... requests) {
        List<NearbySearchResults> nearbySearchResults = new ArrayList<>();
        GoogleNearbyServiceImpl service = new GoogleNearbyServiceImpl();
        for (StoreLookupRequest request : requests) {
            nearbySearchResults.add(service.execute(request));
        }
        GoogleAreaSearchLookupResult lookupResult = new GoogleAreaSearchLookupResult();
        lookupResult.nearbySearchResults(nearbySearchResults);

        return mapper.transform(lookupResult);
    }

}
