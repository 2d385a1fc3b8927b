/*
 * Calls the Places nearby-search endpoint for one StoreLookupRequest, either asynchronously or
 * blocking. Both paths build the same query: flattened location, API key, a radius only when it is
 * positive, and optional rankby and type entries. Each call is recorded so cancel can pass all of
 * them to ServiceUtils.cancel. Failures yield the shared empty NearbySearchResults instead of
 * null, and an enqueued call that was canceled never calls its listener.
 */
package com.microblink.internal.services.google;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GoogleNearbyServiceImpl
        implements GoogleNearbyService {
    private static final String LOOKUP_NEARBY_HOST_API = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";

    @SuppressWarnings("WeakerAccess")
    private static final String TAG = "GoogleNearbyServiceImpl";
    /**
     * One instance shared by all calls of every instance, so a change to it would appear in every
     * later failure result.
     */
    @SuppressWarnings("WeakerAccess")
    private static final NearbySearchResults EMPTY = new NearbySearchResults();
    /**
     * Every call made by enqueue or execute is added and none is removed, so cancel receives
     * finished calls too.
     */
    private List<Call> calls = new ArrayList<>();

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(
            final StoreLookupRequest request,
            final OnCompleteListener<NearbySearchResults> listener
    ) {
        try {
            final String locationCoordinate = GoogleServiceUtils.flattenLocationResultCoordinates(request.location());
            String key = request.apiKey();
            // Stays null when the radius is zero or negative. For example, a radius of 50 is sent
            // as 50, while a radius of 0 leaves this null.
            Integer radius = null;
            if (request.radius() > 0) {
                radius = request.radius();
            }

            //optional rank-by and type query parameters
            Map<String, String> map = new HashMap<>();

            // Only non-empty values go into the map, so an empty rank or type adds no entry.
            if (!Utility.isNullOrEmpty(request.rank())) {
                map.put("rankby", request.rank());
            }
            if (!Utility.isNullOrEmpty(request.type())) {
                map.put("type", request.type());
            }

            final Call<NearbySearchResults> nearbyResultCall = ServiceGenerator
                    .createService(GoogleApiService.class)
                    .lookupByLocation(LOOKUP_NEARBY_HOST_API, key, locationCoordinate, radius, map);

            // Recorded before enqueue, so a cancel issued while the request is in flight includes
            // it.
            calls.add(nearbyResultCall);

            nearbyResultCall.enqueue(new Callback<NearbySearchResults>() {
                @Override
                public void onFailure(Call<NearbySearchResults> call, Throwable t) {
                    // A canceled call ends here without calling the listener.
                    if (call.isCanceled()) {
                        return;
                    }

                    Logger.e(TAG, t.toString());
                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(
                        Call<NearbySearchResults> call,
                        final Response<NearbySearchResults> response
                ) {
                    if (response.isSuccessful()) {
                        try {
                            final NearbySearchResults results = response.body();

                            // A successful response with no body is reported as EMPTY.
                            listener.onComplete(results == null ? EMPTY : results);
                        } catch (Exception e) {
                            Logger.e(TAG, e.toString());
                            listener.onComplete(EMPTY);
                        }
                    } else {
                        Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                        listener.onComplete(EMPTY);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(EMPTY);
        }
    }

    /**
     * Blocking version of the same request, run on the calling thread. IOException and non-success
     * responses are logged and return EMPTY; other exceptions are not caught here.
     */
    @Override
    public NearbySearchResults execute(StoreLookupRequest request) {
        try {
            final String locationCoordinate = GoogleServiceUtils.flattenLocationResultCoordinates(request.location());
            String key = request.apiKey();
            Integer radius = null;
            if (request.radius() > 0) {
                radius = request.radius();
            }
            Map<String, String> map = new HashMap<>();
            if (!Utility.isNullOrEmpty(request.rank())) {
                map.put("rankby", request.rank());
            }
            if (!Utility.isNullOrEmpty(request.type())) {
                map.put("type", request.type());
            }
            Call<NearbySearchResults> nearbyResultCall = ServiceGenerator
                    .createService(GoogleApiService.class)
                    .lookupByLocation(LOOKUP_NEARBY_HOST_API, key, locationCoordinate, radius, map);

            calls.add(nearbyResultCall);
            Response<NearbySearchResults> response = nearbyResultCall.execute();
            if (response.isSuccessful()) {
                NearbySearchResults result = response.body();
                return result != null ? result : EMPTY;
            } else {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
            }
        } catch(IOException e){
            Logger.e(TAG, e.toString());
        }
        return EMPTY;
    }
}
