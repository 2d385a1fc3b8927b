/*
 * Fetches business details for a tax id over HTTP and parses the JSONP-wrapped body into an
 * ABNResponse with Gson. enqueue delivers the result to a listener from a Retrofit callback, and
 * execute returns it on the calling thread. Both build a fresh ABNApiService and record each call
 * in the shared calls list, so cancel can stop anything started through this instance. Every
 * failure yields the shared EMPTY response instead of null: a non-2xx status, an unparsable body
 * or an exception.
 */
package com.microblink.internal.services.abn;

import com.google.gson.Gson;
import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of {@link ABNLookupService} interface which used {@link ABNApiService} to fetch
 * data from ABN
 */
public final class ABNServiceImpl implements ABNLookupService {
    private static final String ABN_HOST_API = "https://abn.business.gov.au/json/AbnDetails.aspx?callback=callback";
    private static final String TAG = "ABNServiceImpl";
    /**
     * A single instance handed back on every failure path, so callers always receive a non-null
     * response.
     */
    private static final ABNResponse EMPTY = new ABNResponse();
    /**
     * Both enqueue and execute append to this list, and cancel passes the whole list to
     * ServiceUtils.cancel.
     */
    private List<Call> calls = new ArrayList<>();

    @Override
    public final void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public final void enqueue(final String apiKey, final String taxId, final OnCompleteListener<ABNResponse> listener) {
        try {
            final ABNApiService service = ServiceGenerator.createService(ABNApiService.class);
            final Call<String> call = service.fetchBusiness(ABN_HOST_API, apiKey, taxId);
            calls.add(call);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(final Call<String> call, final Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            final String responseString = response.body();
                            ABNResponse abnResponse = null;
                            if (!Utility.isNullOrEmpty(responseString)) {
                                // The body is cut from just after the first "(" to just before the
                                // last ")", so "callback({...})" becomes "{...}". If the body has
                                // no parentheses, substring(0, -1) throws, the exception is
                                // logged, and abnResponse stays null.
                                try {
                                    // strip the JSONP callback wrapper
                                    abnResponse = new Gson().fromJson(
                                            responseString.substring(responseString.indexOf("(") + 1, responseString.lastIndexOf(")")),
                                            ABNResponse.class);
                                } catch (final Exception ex) {
                                    Logger.e(TAG, ex.toString());
                                }
                            }
                            // A null result covers an empty body, a failed parse, or Gson
                            // returning null, and all of these report EMPTY.
                            listener.onComplete(abnResponse == null ? EMPTY : abnResponse);
                        } catch (final Exception ex) {
                            // Reached mainly when the listener itself throws; the exception is
                            // logged and the listener is not called again.
                            Logger.e(ABNServiceImpl.class, ex.toString());
                        }
                    } else {
                        // A non-2xx status still completes the listener, with EMPTY, after logging
                        // the error body.
                        Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                        listener.onComplete(EMPTY);
                    }
                }

                @Override
                public void onFailure(final Call<String> call, final Throwable throwable) {
                    // A call stopped through cancel() does not notify the listener at all, while
                    // any other transport failure reports EMPTY.
                    if (!call.isCanceled()) {
                        Logger.e(TAG, throwable.toString());
                        listener.onComplete(EMPTY);
                    }
                }
            });
        } catch (final Exception ex) {
            // Failures while creating the service or starting the call still complete the listener
            // with EMPTY.
            Logger.e(TAG, ex.toString());
            listener.onComplete(EMPTY);
        }
    }

    @Override
    public final ABNResponse execute(final String apiKey, final String taxId) {
        try {
            final ABNApiService service = ServiceGenerator.createService(ABNApiService.class);
            final Call<String> call = service.fetchBusiness(ABN_HOST_API, apiKey, taxId);
            calls.add(call);
            // Runs the request synchronously on the calling thread.
            final Response<String> response = call.execute();
            if (response.isSuccessful()) {
                String jsonString = response.body();
                ABNResponse abnResponse = null;
                if (!Utility.isNullOrEmpty(jsonString)) {
                    try {
                        // strip the JSONP callback wrapper
                        abnResponse = new Gson().fromJson(
                                jsonString.substring(jsonString.indexOf("(") + 1, jsonString.lastIndexOf(")")),
                                ABNResponse.class);
                    } catch (final Exception ex) {
                        Logger.e(TAG, ex.toString());
                    }
                }
                // Uses the same parsing and fallback as enqueue: a null or unparsable body gives
                // EMPTY.
                return abnResponse != null ? abnResponse : EMPTY;
            } else {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                return EMPTY;
            }
        } catch (final Exception ex) {
            // IO errors and runtime exceptions from the call end here, so execute returns EMPTY
            // instead of throwing.
            Logger.e(TAG, ex.toString());
            return EMPTY;
        }
    }
}
