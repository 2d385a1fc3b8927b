/*
 * Looks up a store on a remote service from the phone number or store number in a
 * StoreLookupRequest, either asynchronously through a listener or synchronously. Both paths choose
 * the query the same way: a formatted phone number wins, and the store number is used only when
 * the phone number formats to null or empty. With neither, no request is made and EMPTY comes
 * back. Every created call is recorded in a synchronized list so cancel() can stop it, and
 * failures are logged and reported as EMPTY instead of being thrown.
 */
package com.microblink.internal.services.lookup;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.internal.services.ServiceGenerator;
import com.microblink.internal.services.store.StoreApiService;
import com.microblink.internal.services.store.StoreLookUpResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of {@link BlinkStoreLookupService}.
 */
public class StoreLookUpServiceImpl implements BlinkStoreLookupService {

    private final static String TAG = "StoreLookUpServiceImpl";
    /**
     * Shared result for every failure path, so neither execute nor a listener ever receives null
     * from this class.
     */
    private static final StoreLookUpResponse EMPTY = new StoreLookUpResponse();

    private final PhoneNumberFormatter formatter;
    /**
     * Synchronized because enqueue and execute may add calls from different threads while cancel()
     * walks the list.
     */
    private List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    public StoreLookUpServiceImpl() {
        this(new BlinkPhoneNumberFormatter());
    }

    /**
     * The only way to use a different formatter, and it is private; the public constructor always
     * installs BlinkPhoneNumberFormatter.
     */
    private StoreLookUpServiceImpl(PhoneNumberFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(final StoreLookupRequest request, final OnCompleteListener<StoreLookUpResponse> listener) {
        try {
            // A null phone number in the request formats to null, so the store-number branch is
            // tried next.
            String aPhoneNumber = formatter.format(request.phoneNumber());
            final int bannerId = request.bannerId();
            String storeNumber = request.storeNumber();
            Call<StoreLookUpResponse> call;
            if (!Utility.isNullOrEmpty(aPhoneNumber)) {
                call = ServiceGenerator.createShortService(StoreApiService.class)
                        .lookUpStoreByPhoneNumber(aPhoneNumber, bannerId);
            } else if (!Utility.isNullOrEmpty(storeNumber)) {
                call = ServiceGenerator.createShortService(StoreApiService.class)
                        .lookupStoreByStoreNumber(storeNumber, bannerId);
            } else {
                // Completes on the caller's thread, unlike the callback paths below.
                listener.onComplete(EMPTY);
                return;
            }
            // Registered before enqueueing, so a cancel() issued right after this method returns
            // still reaches the call.
            calls.add(call);
            call.enqueue(new Callback<StoreLookUpResponse>() {
                @Override
                public void onResponse(Call<StoreLookUpResponse> call, Response<StoreLookUpResponse> response) {
                    try {
                        if (!response.isSuccessful()) {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            // A non-2xx reply is logged with its error body and reported as EMPTY.
                            listener.onComplete(EMPTY);
                            return;
                        }
                        StoreLookUpResponse result = response.body();
                        if (result == null) {
                            listener.onComplete(EMPTY);
                        } else {
                            listener.onComplete(result);
                        }
                    } catch (Exception e) {
                        // Any exception while handling the response is logged and reported as
                        // EMPTY.
                        Logger.e(e, e.toString());
                        listener.onComplete(EMPTY);
                    }
                }

                // When the call was cancelled, this returns without calling the listener, so
                // listeners of cancelled lookups never complete.
                @Override
                public void onFailure(Call<StoreLookUpResponse> call, Throwable t) {
                    // if request was canceled do not proceed
                    if (call.isCanceled()) {
                        return;
                    }
                    Logger.e(TAG, t.toString());
                    listener.onComplete(EMPTY);
                }
            });
        } catch (Exception e) {
            // Catches failures while building the call, such as a null request, and still
            // completes the listener.
            Logger.e(TAG, e.toString());
            listener.onComplete(EMPTY);

        }
    }

    /**
     * Blocking variant that returns the body, or EMPTY on a non-2xx reply, a null body, missing
     * lookup data or any exception, including the IOException raised when cancel() aborts the
     * call.
     */
    @Override
    public StoreLookUpResponse execute(StoreLookupRequest request) {
        try {
            String aPhoneNumber = formatter.format(request.phoneNumber());
            int bannerId = request.bannerId();
            String storeNumber = request.storeNumber();
            Call<StoreLookUpResponse> call;
            if (!Utility.isNullOrEmpty(aPhoneNumber)) {
                call = ServiceGenerator.createShortService(StoreApiService.class)
                        .lookUpStoreByPhoneNumber(aPhoneNumber, bannerId);
            } else if (!Utility.isNullOrEmpty(storeNumber)) {
                call = ServiceGenerator.createShortService(StoreApiService.class)
                        .lookupStoreByStoreNumber(storeNumber, bannerId);
            } else {
                return EMPTY;
            }
            calls.add(call);
            Response<StoreLookUpResponse> response = call.execute();
            if (!response.isSuccessful()) {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                return EMPTY;
            }
            StoreLookUpResponse result = response.body();
            // A 2xx reply with no body is mapped to EMPTY, keeping the non-null contract.
            return result == null ? EMPTY : result;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return EMPTY;
        }
    }
}
