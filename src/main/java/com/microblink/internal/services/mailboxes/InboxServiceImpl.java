/*
 * Connects to the remote e-receipt API through a Retrofit service that is built anew for each
 * request. It fetches the supported merchants, uploads a parsed receipt as flat form fields, and
 * sends raw messages to be parsed, with request bodies built by InboxMessageMapper. Merchant
 * lookup and parsing each have a blocking form and a callback form, while receipt upload is
 * callback-only. No operation lets an exception escape: failures are logged and turned into an
 * empty list or an empty string. A cancelled call ends without calling the listener.
 */
package com.microblink.internal.services.mailboxes;

import com.microblink.OnCompleteListener;
import com.microblink.SdkVersion;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.microblink.internal.Utility.isNullOrEmpty;

/**
 * Production implementation.
 */
public final class InboxServiceImpl implements InboxService {

    /**
     * Tag passed to Logger for every error this class reports.
     */
    private static final String TAG = "InboxServiceImpl";

    @Override
    public final List<InboxMerchant> merchants() {

        try {

            // A new service instance is created for each request, so no request state is shared
            // between calls.
            final Call<List<InboxMerchant>> merchantCall =
                    ServiceGenerator.createService(InboxApiService.class)
                                    .merchants("https://licensing.receipts.example/api/emails/supported_emails");

            // Retrofit's execute() blocks the calling thread until the response arrives or an IO
            // error is thrown.
            final Response<List<InboxMerchant>> merchants =
                    merchantCall.execute();

            if (merchants.isSuccessful()) {

                final List<InboxMerchant> body = merchants.body();
                // A successful but empty or null body falls through to the empty fallback below,
                // the same as an error.
                if (!isNullOrEmpty(body)) {
                    return body;
                }

            } else {
                Logger.e(TAG, ServiceUtils.errorMessage(merchants.errorBody()));
            }

        } catch (Exception ex) {
            // Catches IO failures from execute() as well as anything thrown while the service is
            // being created.
            Logger.e(TAG, ex.toString());
        }

        // Returns a new empty list rather than null, so callers can iterate the result without a
        // null check.
        return Utility.newArrayList(new InboxMerchant[0]);
    }

    @Override
    public final void merchants(final OnCompleteListener<List<InboxMerchant>> listener) {

        try {

            final Call<List<InboxMerchant>> merchantCall =
                    ServiceGenerator.createService(InboxApiService.class)
                                    .merchants("https://licensing.receipts.example/api/emails/supported_emails");

            // Retrofit's enqueue() runs the request in the background and later delivers the
            // result to one of the two callbacks below.
            merchantCall.enqueue(new Callback<List<InboxMerchant>>() {
                @Override
                public void onResponse(Call<List<InboxMerchant>> call,
                                       Response<List<InboxMerchant>> response) {

                    try {

                        if (response.isSuccessful()) {

                            final List<InboxMerchant> merchants = response.body();
                            // Unlike the blocking overload, an empty successful list is passed on
                            // as is; only a null body is replaced with a new list.
                            listener.onComplete(merchants == null ? new ArrayList<InboxMerchant>() : merchants);

                        } else {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(new ArrayList<InboxMerchant>());
                        }

                    } catch (Exception ex) {
                        // Also catches exceptions thrown from inside the listener's own
                        // onComplete.
                        Logger.e(TAG, ex.toString());
                        listener.onComplete(new ArrayList<InboxMerchant>());
                    }
                }

                @Override
                public void onFailure(Call<List<InboxMerchant>> call,
                                      Throwable t) {

                    // A cancelled call returns quietly, so the listener is never told; a caller
                    // that waits on it must handle cancellation itself.
                    if (call.isCanceled()) {
                        return;
                    }

                    Logger.e(TAG, t.toString());
                    listener.onComplete(new ArrayList<InboxMerchant>());
                }
            });

        } catch (Exception ex) {
            // Reached when the call can't be created or queued, in which case the listener runs on
            // the caller's thread.
            Logger.e(TAG, ex.toString());
            listener.onComplete(new ArrayList<InboxMerchant>());
        }
    }

    @Override
    public final void receipt(final String id,
                              final Inbox receipt,
                              final OnCompleteListener<String> callback) {

        try {

            // Insertion order is kept, so the header fields come before the product groups in the
            // form body.
            final Map<String, String> body = new LinkedHashMap<>();

            body.put("sdk_version", SdkVersion.versionName());
            // The id goes in exactly as given, with no empty-string replacement, unlike the
            // optional text fields below.
            body.put("e_receipt[blink_receipt_id]", id);

            final String merchant = receipt.merchant();
            // Null or empty text fields are sent as "", so every key is always present in the
            // body.
            body.put("e_receipt[merchant_name]", isNullOrEmpty(merchant) ? "" : merchant);

            final String orderNumber = receipt.orderNumber();
            body.put("e_receipt[order_number]", isNullOrEmpty(orderNumber) ? "" : orderNumber);

            // Float.toString gives text such as "12.5" for 12.5f and "0.0" for an amount that was
            // never set.
            body.put("e_receipt[subtotal]", Float.toString(receipt.subtotal()));
            body.put("e_receipt[tax]", Float.toString(receipt.taxes()));
            body.put("e_receipt[total]", Float.toString(receipt.total()));

            final String shipping = receipt.shippingAddress();
            body.put("e_receipt[shipping_address]", isNullOrEmpty(shipping) ? "" : shipping);

            final String status = receipt.shippingStatus();
            body.put("e_receipt[order_status]", isNullOrEmpty(status) ? "" : status);

            final List<InboxProduct> products = receipt.products();
            // With a null or empty product list, only the receipt-level fields are sent.
            if (!isNullOrEmpty(products)) {

                // Keys use the list position, so a null product leaves a gap in the numbering, and
                // [index] repeats that same position.
                for (int i = 0; i < products.size(); i++) {

                    final InboxProduct product = products.get(i);
                    if (product == null) {
                        continue;
                    }

                    final String p = String.format(Locale.US, "products[%d]", i);

                    final String description = product.description();
                    body.put(p + "[e_receipt_short_description]", isNullOrEmpty(description) ? "" : description);

                    final String productNumber = product.productNumber();
                    body.put(p + "[e_receipt_product_number]", isNullOrEmpty(productNumber) ? "" : productNumber);

                    final String size = product.size();
                    body.put(p + "[size]", isNullOrEmpty(size) ? "" : size);

                    final String uom = product.uom();
                    body.put(p + "[uom]", isNullOrEmpty(uom) ? "" : uom);

                    final float quantity = product.quantity();
                    body.put(p + "[quantity]", Float.toString(quantity));

                    final float unitPrice = product.unitPrice();
                    body.put(p + "[unit_price]", Float.toString(unitPrice));

                    final String brand = product.brandName();
                    body.put(p + "[brand]", isNullOrEmpty(brand) ? "" : brand);

                    final float totalPrice = product.totalPrice();
                    body.put(p + "[full_price]", Float.toString(totalPrice));

                    final String upc = product.upc();
                    body.put(p + "[upc]", isNullOrEmpty(upc) ? "" : upc);

                    final String productName = product.productName();
                    body.put(p + "[product_name]", isNullOrEmpty(productName) ? "" : productName);

                    final float purchasedPrice = product.totalPrice();
                    body.put(p + "[purchased_price]", Float.toString(purchasedPrice));

                    body.put(p + "[index]", Integer.toString(i));

                    final String rewardsGroup = product.fetchRewardsGroup();
                    body.put(p + "[fetch_rewards_group]", isNullOrEmpty(rewardsGroup) ? "" : rewardsGroup);

                    final String competitorRewardsGroup = product.fetchCompetitorRewardsGroup();
                    body.put(p + "[fetch_competitor_rewards_group]", isNullOrEmpty(competitorRewardsGroup) ? "" : competitorRewardsGroup);
                }
            }

            // The finished field map goes to the API service's receipt method together with the
            // upload endpoint.
            final Call<String> storeCall = ServiceGenerator.createService(InboxApiService.class)
                                                           .receipt("https://licensing.receipts.example/api/e_receipts", body);

            storeCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call,
                                       Response<String> response) {

                    try {

                        if (response.isSuccessful()) {

                            final String result = response.body();
                            // The callback always receives a non-null string; "" stands both for
                            // an empty success body and for every failure, so the two can't be
                            // told apart.
                            callback.onComplete(result == null ? "" : result);

                        } else {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            callback.onComplete("");
                        }

                    } catch (Exception ex) {
                        Logger.e(TAG, ex.toString());
                        callback.onComplete("");
                    }
                }

                @Override
                public void onFailure(Call<String> call,
                                      Throwable t) {

                    // Cancellation ends quietly here too, and the callback is not called.
                    if (call.isCanceled()) {
                        return;
                    }

                    Logger.e(TAG, t.toString());
                    callback.onComplete("");
                }
            });

        } catch (Exception ex) {
            // Covers a null receipt as well, because receipt.merchant() then throws before any
            // request is made, and the callback gets "".
            Logger.e(TAG, ex.toString());
            callback.onComplete("");
        }
    }

    @Override
    public final List<Inbox> scrape(final String key,
                                    final String country,
                                    final List<InboxMessage> receipts,
                                    final boolean saveReceipt) {

        try {

            // A null or empty country falls back to "US" before it is copied into every message
            // group.
            final String countryCode = isNullOrEmpty(country) ? "US" : country;

            final Call<List<Inbox>> parseCall =
                    ServiceGenerator.createService(InboxApiService.class)
                                    .scrape("https://licensing.receipts.example/api/emails/scrape_e_receipt",
                                            new InboxMessageMapper(saveReceipt, countryCode).transform(receipts)
                                    );

            // Blocks until the parse response arrives.
            final Response<List<Inbox>> emails = parseCall.execute();

            if (emails.isSuccessful()) {

                final List<Inbox> body = emails.body();
                // The blocking form returns the list in the order the server sent it, while the
                // callback form sorts it by index.
                return body == null ? new ArrayList<Inbox>() : body;

            } else {
                Logger.e(TAG, ServiceUtils.errorMessage(emails.errorBody()));
            }

        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }

        // Any error or non-success status ends with a new empty list, never null.
        return Utility.newArrayList(new Inbox[0]);
    }

    @Override
    public final void scrape(final String key,
                             final String country,
                             final List<InboxMessage> receipts,
                             final boolean saveReceipt,
                             final OnCompleteListener<List<Inbox>> listener) {

        try {

            // Same "US" fallback as the blocking overload.
            final String countryCode = isNullOrEmpty(country) ? "US" : country;

            final Call<List<Inbox>> parseCall =
                    ServiceGenerator.createService(InboxApiService.class)
                                    .scrape("https://licensing.receipts.example/api/emails/scrape_e_receipt",
                                            new InboxMessageMapper(saveReceipt, countryCode).transform(receipts)
                                    );

            parseCall.enqueue(new Callback<List<Inbox>>() {
                @Override
                public void onResponse(Call<List<Inbox>> call,
                                       Response<List<Inbox>> response) {

                    try {

                        if (response.isSuccessful()) {

                            final List<Inbox> inbox = response.body();
                            // Sorts the list in place by each Inbox's index, ascending, so results
                            // with indexes 2, 0, 1 come back as 0, 1, 2.
                            if (!isNullOrEmpty(inbox)) {
                                Collections.sort(inbox, new Comparator<Inbox>() {
                                    @Override
                                    public int compare(Inbox first, Inbox second) {
                                        return first.index() - second.index();
                                    }
                                });
                            }

                            // A null body becomes a new empty list; a sorted list is passed
                            // through as the same instance.
                            listener.onComplete(inbox == null ? new ArrayList<Inbox>() : inbox);

                        } else {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(new ArrayList<Inbox>());
                        }

                    } catch (Exception ex) {
                        // Also catches exceptions thrown by the comparator or by the listener
                        // itself.
                        Logger.e(TAG, ex.toString());
                        listener.onComplete(new ArrayList<Inbox>());
                    }
                }

                @Override
                public void onFailure(Call<List<Inbox>> call,
                                      Throwable t) {

                    // A cancelled parse call gives the listener no result at all.
                    if (call.isCanceled()) {
                        return;
                    }

                    Logger.e(TAG, t.toString());
                    listener.onComplete(new ArrayList<Inbox>());
                }
            });

        } catch (Exception ex) {
            // Reached when building the body or queueing the call fails, so the listener is called
            // on the caller's thread.
            Logger.e(TAG, ex.toString());
            listener.onComplete(new ArrayList<Inbox>());
        }
    }
}
