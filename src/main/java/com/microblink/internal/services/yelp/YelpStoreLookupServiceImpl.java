/*
 * Queries the Yelp phone search endpoint for businesses matching a request's phone number, either
 * asynchronously through enqueue or blocking through execute. It sends the request's API key as a
 * bearer token and the number as formatted by the PhoneNumberFormatter. Every failure path yields
 * the shared EMPTY response instead of null, except a cancelled asynchronous call, whose listener
 * is never invoked. Each created call is recorded so that cancel can stop them all through
 * ServiceUtils.
 */
package com.microblink.internal.services.yelp;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.internal.services.ServiceGenerator;
import com.microblink.internal.services.lookup.StoreLookUpService;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YelpStoreLookupServiceImpl implements StoreLookUpService<YelpBusinessLookupResponse> {

    private static final String TAG = "YelpStoreLookupServiceImpl";
    private static final String LOOKUP_STORE_API_HOST = "https://api.yelp.com/v3/businesses/search/phone";
    /**
     * One shared instance is returned for every failed or empty lookup; it has no setters, and its
     * businesses list is null and its total is 0.
     */
    private static final YelpBusinessLookupResponse EMPTY = new YelpBusinessLookupResponse();

    private final PhoneNumberFormatter formatter;
    /**
     * Accumulates every call created by this instance, both asynchronous and blocking; cancel
     * hands the whole list to ServiceUtils.
     */
    private List<retrofit2.Call> calls = new ArrayList<>();

    public YelpStoreLookupServiceImpl() {
        this(new YelpPhoneFormatter());
    }

    private YelpStoreLookupServiceImpl(PhoneNumberFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(StoreLookupRequest parameters, final OnCompleteListener<YelpBusinessLookupResponse> listener) {
        try {
            YelpApiService service = ServiceGenerator.createShortService(YelpApiService.class);
            final String phone = formatter.format(parameters.phoneNumber());
            // The API key comes from the request, which YelpMerchantLookupProcess fills before
            // delegating here.
            Call<YelpBusinessLookupResponse> call = service.lookUpStore(LOOKUP_STORE_API_HOST, ServiceUtils.bearer(parameters.apiKey()), phone);
            // The call is recorded before it is enqueued, so cancel can reach it while it is in
            // flight.
            calls.add(call);
            call.enqueue(new Callback<YelpBusinessLookupResponse>() {
                @Override
                public void onResponse(Call<YelpBusinessLookupResponse> call, Response<YelpBusinessLookupResponse> response) {
                    try {

                        if (!response.isSuccessful()) {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                        } else {
                            YelpBusinessLookupResponse body = response.body();
                            // A successful status with no body is mapped to EMPTY, so the listener
                            // always receives a non-null response.
                            listener.onComplete(body == null ? EMPTY : body);
                        }
                    } catch (Exception ex) {
                        Logger.e(YelpStoreLookupServiceImpl.class, ex.toString());
                        listener.onComplete(EMPTY);
                    }
                }

                @Override
                public void onFailure(Call<YelpBusinessLookupResponse> call, Throwable t) {
                    // A cancelled call returns without completing the listener; any other failure
                    // reports EMPTY.
                    if (call.isCanceled()) {
                        return;
                    }
                    Logger.e(TAG, t.toString());
                    listener.onComplete(EMPTY);
                }
            });
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
            listener.onComplete(EMPTY);
        }
    }

    @Override
    public YelpBusinessLookupResponse execute(StoreLookupRequest parameters) {
        try {
            YelpApiService service = ServiceGenerator.createShortService(YelpApiService.class);

            Call<YelpBusinessLookupResponse> call = service.lookUpStore(
                    LOOKUP_STORE_API_HOST, ServiceUtils.bearer(parameters.apiKey()), formatter.format(parameters.phoneNumber()));
            calls.add(call);
            // Blocks the calling thread until the response arrives; a cancel from another thread
            // makes this throw, and the catch below turns that into EMPTY.
            retrofit2.Response<YelpBusinessLookupResponse> responseRetrofit2 = call.execute();
            if (responseRetrofit2.isSuccessful()) {
                YelpBusinessLookupResponse body = responseRetrofit2.body();
                return body == null ? EMPTY : body;
            }
            // An unsuccessful status is logged and falls through to the EMPTY return below.
            Logger.e(TAG, ServiceUtils.errorMessage(responseRetrofit2.errorBody()));
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        return EMPTY;
    }
}
