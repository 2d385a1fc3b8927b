package com.microblink.internal.services.google;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.merchant.AddressSearchRequest;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.internal.services.ServiceGenerator;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs store lookups against one fixed text search endpoint. Every entry point reports failure as
 * the shared EMPTY response instead of null or a thrown exception.
 */
public class GoogleStoreServiceImpl implements GoogleStoreService {

    private static final String LOOKUP_STORE_HOST_API = "https://maps.googleapis.com/maps/api/place/textsearch/json";

    private static final String TAG = "GoogleStoreServiceImpl";
    /**
     * One instance is handed to every caller on every failure path, so callers must not modify it.
     */
    private static final GoogleLookupResponse EMPTY = new GoogleLookupResponse();

    /** Holds all calls made by this service, so they can be cancelled */
    private List<Call> calls;
    /**
     * Only the phone-number lookups (enqueue and execute) pass input through this formatter. Query
     * and address lookups send their text unchanged.
     */
    private final PhoneNumberFormatter formatter;

    /**
     * The default formatter is GooglePhoneNumberFormatter. The private constructor lets a
     * different formatter be supplied.
     */
    public GoogleStoreServiceImpl() {
        this(new GooglePhoneNumberFormatter());
    }

    private GoogleStoreServiceImpl(PhoneNumberFormatter formatter) {
        this.calls = new ArrayList<>();
        this.formatter = formatter;
    }

    /**
     * Cancel all queued and pending calls.
     */
    @Override
    public void cancel() {
        // A cancelled enqueued call ends in onFailure with isCanceled() true, and the callbacks
        // skip that case. Listeners are therefore not notified after cancel().
        ServiceUtils.cancel(calls);
    }

    /**
     * Prepare <option>store</option> lookup request and asynchronously<option>enqueue</option> it for execution.
     *
     * @param request  parameters wrapped in {@link StoreLookupRequest}, eg. phone number, apiKey, location, radius.
     * @param listener to receive {@link com.microblink.internal.services.google.GoogleLookupResponse} on
     *                 success or error
     * @see OnCompleteListener
     * @see GoogleLookupResponse
     * @see StoreLookupRequest
     */
    @Override
    public void enqueue(StoreLookupRequest request, final OnCompleteListener<GoogleLookupResponse> listener) {
        // Exceptions raised while formatting or building the call reach the listener as EMPTY, not
        // the caller.
        try {
            String phoneNumber = formatter.format(request.phoneNumber());

            final Call<GoogleLookupResponse> call = ServiceGenerator.createShortService(GoogleApiService.class)
                .lookUpStore(LOOKUP_STORE_HOST_API, phoneNumber, request.apiKey(), GoogleServiceUtils.createQueryMap(request.location(), request.radius()));

            // The call is added before enqueue so that a cancel() issued right afterwards still
            // reaches it.
            calls.add(call);

            call.enqueue(new Callback<GoogleLookupResponse>() {
                @Override
                public void onResponse(Call<GoogleLookupResponse> call, Response<GoogleLookupResponse> response) {
                    try {
                        // A non-2xx reply has its error body logged, and the listener gets EMPTY
                        // rather than an error object.
                        if (!response.isSuccessful()) {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                            return;
                        }

                        final GoogleLookupResponse body = response.body();
                        // A successful reply with no body also maps to EMPTY, so the listener
                        // never receives null.
                        listener.onComplete(null == body ? EMPTY : body);
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                        listener.onComplete(EMPTY);
                    }
                }

                @Override
                public void onFailure(Call<GoogleLookupResponse> call, Throwable t) {
                    // Cancellation through cancel() is silent. Only real transport failures are
                    // logged and reported.
                    if (call.isCanceled()) {
                        return;
                    }
                    Logger.e(TAG, t.toString());
                    listener.onComplete(EMPTY);
                }
            });

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(EMPTY);
        }
    }

    /**
     * Prepare <option>store</option> lookup request and asynchronously<option>enqueue</option> it for execution.
     *
     * @param request  parameters wrapped in {@link GoogleQueryRequest}, eg. query, apiKey, location, radius.
     * @param listener to receive {@link com.microblink.internal.services.google.GoogleLookupResponse} on
     *                 success or error
     * @see OnCompleteListener
     * @see GoogleLookupResponse
     */
    @Override
    public void enqueueQuery(GoogleQueryRequest request, final OnCompleteListener<GoogleLookupResponse> listener) {
        // Same flow as enqueue, except the free-text query goes where the formatted phone number
        // would.
        try {
            final String query = request.query();

            final Map<String, String> map = GoogleServiceUtils.createQueryMap(request.location(), request.radius());

            final Call<GoogleLookupResponse> call = ServiceGenerator.createShortService(GoogleApiService.class)
                .lookUpStore(LOOKUP_STORE_HOST_API, query, request.apiKey(), map);

            calls.add(call);

            call.enqueue(new Callback<GoogleLookupResponse>() {
                @Override
                public void onResponse(Call<GoogleLookupResponse> call, Response<GoogleLookupResponse> response) {
                    try {
                        if (!response.isSuccessful()) {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                            return;
                        }

                        final GoogleLookupResponse body = response.body();
                        listener.onComplete(null == body ? EMPTY : body);
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                        listener.onComplete(EMPTY);
                    }
                }

                @Override
                public void onFailure(Call<GoogleLookupResponse> call, Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    Logger.e(TAG, t.toString());
                    listener.onComplete(EMPTY);
                }
            });

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(EMPTY);
        }
    }

    /**
     * Prepare <option>store</option> lookup request and asynchronously<option>enqueue</option> it for execution.
     *
     * @param request  parameters wrapped in {@link AddressSearchRequest}, eg. street, city, state,
     *                 apiKey, location, radius.
     * @param listener to receive {@link com.microblink.internal.services.google.GoogleLookupResponse} on
     *                 success or error
     * @see OnCompleteListener
     * @see GoogleLookupResponse
     * @see AddressSearchRequest
     */
    @Override
    public void enqueueStoreByAddress(AddressSearchRequest request, final OnCompleteListener<GoogleLookupResponse> listener) {
        try {
            // Street, city and state are joined into a single free-text query for the same
            // endpoint.
            final String query = GoogleServiceUtils.concatAddress(request.street(), request.city(), request.state());
            final Map<String, String> map = GoogleServiceUtils.createQueryMap(request.location(), request.radius());

            final Call<GoogleLookupResponse> call = ServiceGenerator.createShortService(GoogleApiService.class)
                .lookUpStore(LOOKUP_STORE_HOST_API, query, request.apiKey(), map);

            calls.add(call);

            call.enqueue(new Callback<GoogleLookupResponse>() {
                @Override
                public void onResponse(Call<GoogleLookupResponse> call, Response<GoogleLookupResponse> response) {
                    try {
                        if (!response.isSuccessful()) {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                            return;
                        }

                        GoogleLookupResponse resp = response.body();
                        listener.onComplete(null == resp ? EMPTY : resp);

                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                        listener.onComplete(EMPTY);
                    }
                }
                @Override
                public void onFailure(Call<GoogleLookupResponse> call, Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    Logger.e(TAG, t.toString());
                    listener.onComplete(EMPTY);

                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(EMPTY);
        }
    }

    /**
     * Prepare <option>store</option> lookup request and immediately {@link Call#execute()} it.
     * <p>
     * NOTE: Execution is {@code synchronous} do not call it from UI thread.
     *
     * @param request parameters wrapped in {@link StoreLookupRequest}, eg. phone number, apiKey, location, radius.
     * @return GoogleLookupResponse on success, otherwise {@link #EMPTY}
     * @see GoogleLookupResponse
     * @see StoreLookupRequest
     */
    @Override
    public GoogleLookupResponse execute(StoreLookupRequest request) {
        // Blocks the calling thread until the reply arrives. Any failure, including an IO error,
        // yields EMPTY.
        try {
            String apiKey = request.apiKey();
            String phoneNumber = formatter.format(request.phoneNumber());

            final Call<GoogleLookupResponse> call = ServiceGenerator.createShortService(GoogleApiService.class)
                .lookUpStore(LOOKUP_STORE_HOST_API, phoneNumber, apiKey, GoogleServiceUtils.createQueryMap(request.location(), request.radius()));

            // Registering the call lets cancel() from another thread abort the blocking execute().
            // That abort surfaces as an exception and returns EMPTY.
            calls.add(call);

            // execution is synchronous
            Response<GoogleLookupResponse> response = call.execute();

            if (!response.isSuccessful()) {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                return EMPTY;
            }

            final GoogleLookupResponse body = response.body();
            return null == body ? EMPTY : body;

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return EMPTY;
        }
    }

    /**
     * Prepare <option>store</option> lookup request and immediately {@link Call#execute()} it.
     * <p>
     * NOTE: Execution is {@code synchronous} do not call it from UI thread.
     *
     * @param request parameters wrapped in {@link AddressSearchRequest}, eg. street, city, state,
     *                apiKey, location, radius.
     * @return GoogleLookupResponse on success, otherwise {@link #EMPTY}
     * @see GoogleLookupResponse
     * @see AddressSearchRequest
     */
    @Override
    public GoogleLookupResponse executeLookupStoreByAddress(AddressSearchRequest request) {
        try {
            // Address parts are joined into one query. The reply is handled exactly as in execute.
            final String query = GoogleServiceUtils.concatAddress(request.street(), request.city(), request.state());
            final Map<String, String> map = GoogleServiceUtils.createQueryMap(request.location(), request.radius());

            final Call<GoogleLookupResponse> call =
                ServiceGenerator.createShortService(GoogleApiService.class)
                    .lookUpStore(LOOKUP_STORE_HOST_API, query, request.apiKey(), map);

            calls.add(call);

            // execution is synchronous
            Response<GoogleLookupResponse> response = call.execute();

            if (!response.isSuccessful()) {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                return EMPTY;
            }

            final GoogleLookupResponse body = response.body();
            return null == body ? EMPTY : body;

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return EMPTY;
        }
    }

    /**
     * Prepare <option>store</option> lookup request and immediately {@link Call#execute()} it.
     * <p/>
     * NOTE: Execution is {@code synchronous} do not call it from main thread.
     *
     * @param request parameters wrapped in {@link GoogleQueryRequest}, eg. query, apiKey, location, radius.
     * @return GoogleLookupResponse on success, otherwise {@link #EMPTY}
     */
    @Override
    public GoogleLookupResponse executeQuery(GoogleQueryRequest request) {
        // Synchronous counterpart of enqueueQuery. The query text is sent without formatting.
        try {
            final String apiKey = request.apiKey();
            final String query = request.query();

            final Map<String, String> map = GoogleServiceUtils.createQueryMap(request.location(), request.radius());
            final Call<GoogleLookupResponse> call = ServiceGenerator.createShortService(GoogleApiService.class)
                .lookUpStore(LOOKUP_STORE_HOST_API, query, apiKey, map);

            calls.add(call);

            // execution is synchronous
            Response<GoogleLookupResponse> response = call.execute();

            if (!response.isSuccessful()) {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                return EMPTY;
            }

            final GoogleLookupResponse body = response.body();
            return null == body ? EMPTY : body;

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return EMPTY;
        }
    }
}
