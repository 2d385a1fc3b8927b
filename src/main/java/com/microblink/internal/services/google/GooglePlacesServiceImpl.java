/*
 * Fetches place details by place ID from the Places details endpoint, either enqueued with a
 * listener or blocking. Each call is kept so cancel can pass all of them to ServiceUtils.cancel.
 * Errors and empty bodies resolve to one shared empty GooglePlaceResponse, and a canceled enqueued
 * call never reaches its listener.
 */
package com.microblink.internal.services.google;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GooglePlacesServiceImpl
        implements GooglePlacesService {
    @SuppressWarnings("WeakerAccess")
    private static final String TAG = "GoogleNearbyServiceImpl";
    private static final String LOOKUP_PLACE_HOST_API = "https://maps.googleapis.com/maps/api/place/details/json";
    @SuppressWarnings("WeakerAccess")
    private static final GooglePlaceResponse EMPTY = new GooglePlaceResponse();

    /**
     * Grows with every call; finished calls are not removed.
     */
    private List<Call> calls = new ArrayList<>();

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(
            final String placeId,
            final String apiKey,
            final OnCompleteListener<GooglePlaceResponse> listener
    ) {
        // An exception while building or enqueuing the call is reported as EMPTY to the listener
        // on the calling thread.
        try {
            final Call<GooglePlaceResponse> call = ServiceGenerator
                    .createService(GoogleApiService.class)
                    .lookupByPlaceId(LOOKUP_PLACE_HOST_API, apiKey, placeId);

            calls.add(call);

            call.enqueue(new Callback<GooglePlaceResponse>() {
                @Override
                public void onFailure(Call<GooglePlaceResponse> call, Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }

                    Logger.e(TAG, t.toString());
                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(
                        Call<GooglePlaceResponse> call,
                        Response<GooglePlaceResponse> response
                ) {
                    try {
                        if (!response.isSuccessful()) {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                        } else {
                            final GooglePlaceResponse r = response.body();
                            // A successful response with a null body also maps to EMPTY.
                            listener.onComplete(r == null ? EMPTY : r);
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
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
     * Runs the request on the calling thread. Any exception is caught here, so callers always get
     * a response object: the body on success, otherwise EMPTY.
     */
    @Override
    public GooglePlaceResponse execute(
            final String placeId,
            final String apiKey
    ) {
        try {
            final Call<GooglePlaceResponse> call = ServiceGenerator
                    .createService(GoogleApiService.class)
                    .lookupByPlaceId(LOOKUP_PLACE_HOST_API, apiKey, placeId);

            calls.add(call);
            Response<GooglePlaceResponse> response = call.execute();
            if (response.isSuccessful()) {
                GooglePlaceResponse r = response.body();
                return r != null ? r : EMPTY;
            } else {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return EMPTY;
    }
}
