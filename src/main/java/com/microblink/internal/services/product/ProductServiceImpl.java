/*
 * Sends product lookups through Retrofit to a fixed endpoint, using a query map built from the
 * items and a short service from ServiceGenerator. Both paths return the shared EMPTY response for
 * null or empty input and for null bodies. HTTP errors become a response whose throwable carries
 * the error body message, and thrown exceptions are wrapped the same way, so callers get a
 * response instead of an exception. Pending calls are tracked in a list that cancel passes to
 * ServiceUtils.cancel.
 */
package com.microblink.internal.services.product;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProductServiceImpl implements ProductService {

    private static final String TAG = "ProductServiceImpl";
    /**
     * One shared instance is returned for empty input and null bodies.
     */
    private static ProductLookupResponse EMPTY = new ProductLookupResponse();
    private static final String BANNER_ID_KEY = "banner_id";
    /**
     * The %d is replaced by the item's position, so each item's values are grouped under
     * products[index].
     */
    private static final String RSD_KEY = "products[%d][rsd]";
    private static final String RPN_KEY = "products[%d][rpn]";
    private static final String UNIT_PRICE_KEY = "products[%d][unit_price]";

    /**
     * Every call made is kept so cancel can reach pending ones. Finished calls are removed.
     */
    private List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    /**
     * Example: banner 12, no phone, and items ("MILK 2L", "123", 3.5f) and ("", null, 0) give
     * banner_id=12, products[0][rsd]=MILK+2L, products[0][rpn]=123 and
     * products[0][unit_price]=3.50. The second item adds no keys.
     */
    private Map<String, String> query(List<ProductLookupItem> searches, int bannerId, String phoneNumber) {

        Map<String, String> query = new HashMap<>();
        // Locale.US keeps the digits ASCII whatever the device locale is.
        query.put(BANNER_ID_KEY, String.format(Locale.US, "%d", bannerId));

        if (!Utility.isNullOrEmpty(phoneNumber)) {
            query.put("phone_number", phoneNumber);
        }

        int index = 0;

        for (final ProductLookupItem item : searches) {

            String description = item.description();
            if (!Utility.isNullOrEmpty(description)) {
                // Spaces in the description become '+' in the value.
                description = description.replace(" ", "+");
                query.put(String.format(Locale.US, RSD_KEY, index), description);
            }

            if (!Utility.isNullOrEmpty(item.productNumber())) {
                String productNumber = item.productNumber();
                query.put(String.format(Locale.US, RPN_KEY, index), productNumber);
            }

            if (item.unitPrice() != 0) {
                // Two decimals with US formatting, so 3.5f is sent as "3.50".
                query.put(String.format(Locale.US, UNIT_PRICE_KEY, index), String.format(Locale.US, "%.2f", item.unitPrice()));
            }

            // Advances for every item, even one that added no keys, so the indexes match list
            // positions.
            index++;
        }

        return query;
    }

    @Override
    public final void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public final void enqueue(final List<ProductLookupItem> searches, final int bannerId, final String phoneNumber, final OnCompleteListener<ProductLookupResponse> listener) {
        try {
            if (Utility.isNullOrEmpty(searches)) {
                Logger.e(TAG, "product look up searches array is null or empty!");
                // For empty input the listener is called on the caller's thread, and no request is
                // made.
                listener.onComplete(EMPTY);
                return;
            }

            Map<String, String> query = ProductServiceImpl.this.query(searches, bannerId, phoneNumber);

            ProductLookupApiService service = ServiceGenerator.createShortService(ProductLookupApiService.class);
            Call<ProductLookupResponse> call = service.execute("https://licensing.vendor.example/api/products/product_intelligence_lookup", query);
            // Registered before enqueue so that cancel can reach the call while it is in flight.
            calls.add(call);

            call.enqueue(new Callback<ProductLookupResponse>() {
                @Override
                public void onFailure(Call<ProductLookupResponse> call, Throwable t) {
                    // Removed first on both outcomes, so the list holds only pending calls.
                    calls.remove(call);

                    // A cancelled call ends silently, and the listener is never called.
                    if (call.isCanceled()) return;

                    Logger.e(TAG, t.toString());
                    listener.onComplete(new ProductLookupResponse(t));
                }

                @Override
                public void onResponse(Call<ProductLookupResponse> call, Response<ProductLookupResponse> response) {
                    calls.remove(call);

                    try {
                        if (!response.isSuccessful()) {

                            // On a non-2xx status, the error body text becomes the message of the
                            // wrapped Throwable.
                            String message = ServiceUtils.errorMessage(response.errorBody());
                            Logger.e(TAG, message);
                            listener.onComplete(new ProductLookupResponse(new Throwable(message)));
                            return;
                        }

                        ProductLookupResponse productIntelligenceResponse = response.body();
                        listener.onComplete(productIntelligenceResponse == null ? EMPTY : productIntelligenceResponse);

                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                        listener.onComplete(new ProductLookupResponse(e));
                    }
                }
            });

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            // Failures while building the query or the call are also reported through the listener
            // rather than thrown.
            listener.onComplete(new ProductLookupResponse(e));
        }
    }

    @Override
    public final ProductLookupResponse execute(List<ProductLookupItem> searches, int bannerId, String phoneNumber) {

        try {

            if (Utility.isNullOrEmpty(searches)) {
                Logger.e(TAG, "product look up searches array is null or empty!");
                return EMPTY;
            }

            Map<String, String> query = ProductServiceImpl.this.query(searches, bannerId, phoneNumber);

            ProductLookupApiService service = ServiceGenerator.createShortService(ProductLookupApiService.class);
            Call<ProductLookupResponse> call = service.execute("https://licensing.vendor.example/api/products/product_intelligence_lookup", query);
            calls.add(call);

            Response<ProductLookupResponse> response;
            try {
                // Blocks the calling thread until the HTTP exchange finishes or throws.
                response = call.execute();
            } finally {
                // The finally block removes the call even when execute throws, and the outer catch
                // then turns that exception into a response.
                calls.remove(call);
            }
            if (response.isSuccessful()) {
                ProductLookupResponse productLookupResponse = response.body();
                return productLookupResponse != null ? productLookupResponse : EMPTY;
            }

            String message = ServiceUtils.errorMessage(response.errorBody());
            Logger.e(TAG, message);
            return new ProductLookupResponse(new Throwable(message));

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return new ProductLookupResponse(e);
        }
    }

}
