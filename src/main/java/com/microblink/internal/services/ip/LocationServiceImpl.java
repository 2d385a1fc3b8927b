/*
 * Looks up location data for an IP address through a Retrofit service against a fixed host URL,
 * either asynchronously through a listener or synchronously as a return value. Both paths add
 * their Call to a shared list, and cancel() uses that list to stop the requests issued so far.
 * Neither path passes errors back to the caller: HTTP errors, null bodies and thrown exceptions
 * are logged and turned into the shared EMPTY result.
 */
package com.microblink.internal.services.ip;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LocationServiceImpl implements LocationLookupService {
    private static final String TAG = "LocationServiceImpl";
    private static final String PRO_IP_HOST_API = "https://pro.ip-api.com/json";
    /**
     * Shared placeholder returned instead of null or a failed result; every caller gets this same
     * instance, so a change to it would be seen by all later callers.
     */
    private static final LocationResult EMPTY = new LocationResult();

    /**
     * Collects each call made by enqueue or execute so that cancel can reach all of them.
     */
    private List<Call> calls = new ArrayList<>();

    @Override
    public final void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public final void enqueue(final String ip, final OnCompleteListener<LocationResult> listener) {
        try {
            final Call<LocationResult> call = ServiceGenerator.createService(LocationApiService.class).
                    locationLookup(PRO_IP_HOST_API, ip);
            calls.add(call);
            call.enqueue(new Callback<LocationResult>() {
                @Override
                public void onResponse(Call<LocationResult> call, Response<LocationResult> response) {
                    // A successful status with an empty body still gives the listener EMPTY rather
                    // than null.
                    if (response.isSuccessful()) {
                        LocationResult location = response.body();
                        listener.onComplete(location == null ? EMPTY : location);
                    } else {
                        Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                        listener.onComplete(EMPTY);
                    }
                }

                @Override
                public void onFailure(Call<LocationResult> call, Throwable t) {
                    // Retrofit reports a cancelled call through onFailure; returning here means
                    // cancel() leaves the listener uncalled for that request.
                    if (call.isCanceled()) return;
                    Logger.e(TAG, t.toString());
                    listener.onComplete(EMPTY);
                }
            });
        } catch (Exception e) {
            // Failures while building or queueing the call reach the listener at once, on the
            // calling thread rather than a callback thread.
            Logger.e(TAG, e.toString());
            listener.onComplete(EMPTY);
        }
    }

    @Override
    public final LocationResult execute(String ip) {
        try {
            Call<LocationResult> call = ServiceGenerator.createService(LocationApiService.class).
                    locationLookup(PRO_IP_HOST_API, ip);
            calls.add(call);
            // Blocks the current thread until the response arrives or the call fails.
            Response<LocationResult> response = call.execute();
            if (response.isSuccessful()) {
                final LocationResult locationResult = response.body();
                return (locationResult != null) ? locationResult : EMPTY;
            } else {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        // Reached after an error status or any exception, so this method never returns null and
        // never throws.
        return EMPTY;
    }
}
