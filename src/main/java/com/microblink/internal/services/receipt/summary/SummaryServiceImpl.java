/*
 * Flattens scan results, session stats and an optional merchant match into bracket-style form keys
 * and posts them with Retrofit. It also uploads the image files whose names carry a receipt id, as
 * multipart requests. summary builds the map with parameters and enqueues the call, so the
 * listener runs on Retrofit's callback. uploadImages filters files, then uploads them one by one
 * with blocking calls. Both report failures by passing a shared empty response instead of an
 * error, so listeners always receive a non-null value.
 */
package com.microblink.internal.services.receipt.summary;

import android.text.TextUtils;

import com.microblink.Coupon;
import com.microblink.OnCompleteListener;
import com.microblink.PaymentMethod;
import com.microblink.Product;
import com.microblink.ReceiptSdk;
import com.microblink.ScanOptions;
import com.microblink.ScanResults;
import com.microblink.TypeValueUtils;
import com.microblink.internal.DateUtils;
import com.microblink.internal.DiskUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.services.ServiceGenerator;
import com.microblink.internal.services.receipt.ReceiptApiService;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SummaryServiceImpl implements SummaryService {
    private static final String TAG = "SummaryServiceImpl";
    /**
     * One shared instance is passed on every summary failure path, so the value alone does not say
     * which failure occurred.
     */
    private static final SummaryResponse EMPTY_SUMMARY = new SummaryResponse();
    /**
     * Shared empty result for image uploads that fail, throw, or have no matching files.
     */
    private static final SummaryMediaResponse EMPTY_SUMMARY_IMAGE = new SummaryMediaResponse();

    /**
     * For example, couponKey(2, "coupon_sku") gives "coupons[2][coupon_sku]"; a null or empty key
     * gives "coupons[2][]".
     */
    private String couponKey(final int index, final String key) {
        return String.format(Locale.US, "coupons[%d][%s]", index, Utility.isNullOrEmpty(key) ? "" : key);
    }

    /**
     * Keeps input order. A file whose id check throws is logged and left out rather than ending
     * the loop, so one unreadable file cannot stop the others from uploading.
     */
    private List<File> filter(final List<File> files, final String receiptId) {
        final List<File> filtered = new ArrayList<>();
        for (final File file : files) {
            try {
                if (DiskUtils.containsId(file, receiptId)) {
                    filtered.add(file);
                }
            } catch (final Exception ex) {
                Logger.e(TAG, ex.toString());
            }
        }
        return filtered;
    }

    /**
     * Returns the first non-null payment with a non-empty card type or card issuer, or null when
     * the list is null, is empty, or has no such entry. For example, with a cash payment followed
     * by a card payment with an issuer, the second is returned.
     */
    private PaymentMethod findPaymentWithCardInfo(final List<PaymentMethod> payments) {
        if (!Utility.isNullOrEmpty(payments)) {
            for (final PaymentMethod payment : payments) {
                if (payment != null) {
                    final String type = TypeValueUtils.value(payment.cardType());
                    final String issuer = TypeValueUtils.value(payment.cardIssuer());
                    if (!Utility.isNullOrEmpty(type) || !Utility.isNullOrEmpty(issuer)) {
                        return payment;
                    }
                }
            }
        }
        return null;
    }

    /**
     * For example, merchantKey("source") gives "merchant[source]".
     */
    private String merchantKey(final String key) {
        return String.format(Locale.US, "merchant[%s]", Utility.isNullOrEmpty(key) ? "" : key);
    }

    /**
     * Requires non-null options and results, since both are dereferenced without checks; stats and
     * result may be null. LinkedHashMap keeps insertion order, so fields are sent in the order
     * added. Optional strings are added only when non-empty, but totals, prices, quantities and
     * the fixed fields below are always present.
     */
    private Map<String, String> parameters(final ScanOptions options, final SummaryStats stats,
                                           final ScanResults results, final MerchantResult result) {
        final LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
        // Without a receipt date, both purchased_date and purchased_time are omitted. With a date,
        // the same value is formatted once as a day-month-year string and once with time and zone
        // offset.
        final Date date = results.receiptDateTime();
        if (date != null) {
            final String purchasedDateStr = DateUtils.dateToString("dd-MM-yyyy", date);
            if (!Utility.isNullOrEmpty(purchasedDateStr)) {
                parameters.put(receiptKey("purchased_date"), purchasedDateStr);
            }
            final String purchasedTimeStr = DateUtils.dateToString("dd-MM-yyyy'T'HH:mm:ssZZZ", date);
            if (!Utility.isNullOrEmpty(purchasedTimeStr)) {
                parameters.put(receiptKey("purchased_time"), purchasedTimeStr);
            }
        }
        // Fixed values are sent for barcode and coordinates. retailerId() must be non-null here.
        parameters.put(receiptKey("banner_id"), Integer.toString(results.retailerId().bannerId()));
        parameters.put(receiptKey("barcode"), "");
        parameters.put(receiptKey("latitude"), "0");
        parameters.put(receiptKey("longitude"), "0");
        parameters.put(receiptKey("country_code"), options.countryCode());
        parameters.put(receiptKey("sum_prices_equal_subtotal"), String.valueOf(results.subtotalMatches()));
        final String source = results.merchantSource();
        if (!Utility.isNullOrEmpty(source)) {
            parameters.put(receiptKey("merchant_source"), source);
        }
        final String storeLocationNumber = TypeValueUtils.value(results.storeNumber());
        if (!Utility.isNullOrEmpty(storeLocationNumber)) {
            parameters.put(receiptKey("store_location_number"), storeLocationNumber);
        }
        // Timing and frame fields are sent only when stats were collected.
        if (stats != null) {
            parameters.put(receiptKey("ocr_speed"), Long.toString(stats.averageOcrTime()));
            parameters.put(receiptKey("frame_count"), Integer.toString(stats.frameCount()));
            parameters.put(receiptKey("session_length"), Long.toString(stats.duration()));
        }
        final List<PaymentMethod> payments = results.paymentMethods();
        if (!Utility.isNullOrEmpty(payments)) {
            // Joins each payment's toString with commas for the receipt-level payment_method. The
            // per-index loop also writes each payment's amount, method, card type and issuer under
            // receipt[payment][i].
            final String paymentMethod = TextUtils.join(",", payments);
            for (int i = 0; i < payments.size(); ++i) {
                final PaymentMethod payment = payments.get(i);
                parameters.put(paymentKey(i, "payment_price"), String.valueOf(TypeValueUtils.value(payment.amount())));
                final String paymentMethodValue = TypeValueUtils.value(payment.paymentMethod());
                if (!Utility.isNullOrEmpty(paymentMethodValue)) {
                    parameters.put(paymentKey(i, "payment_method"), paymentMethodValue);
                }
                final String cardType = TypeValueUtils.value(payment.cardType());
                if (!Utility.isNullOrEmpty(cardType)) {
                    parameters.put(paymentKey(i, "card_type"), cardType);
                }
                final String cardIssuer = TypeValueUtils.value(payment.cardIssuer());
                if (!Utility.isNullOrEmpty(cardIssuer)) {
                    parameters.put(paymentKey(i, "card_issuer"), cardIssuer);
                }
            }
            if (!Utility.isNullOrEmpty(paymentMethod)) {
                parameters.put(receiptKey("payment_method"), paymentMethod);
            }
        }
        // Receipt-level card_type and card_issuer come from a single payment, the first with any
        // card info. A later payment's card data is therefore not used here even when the first
        // has only one of the two fields.
        final PaymentMethod payment = findPaymentWithCardInfo(payments);
        if (payment != null) {
            final String cardType = TypeValueUtils.value(payment.cardType());
            if (!Utility.isNullOrEmpty(cardType)) {
                parameters.put(receiptKey("card_type"), cardType);
            }
            final String cardIssuer = TypeValueUtils.value(payment.cardIssuer());
            if (!Utility.isNullOrEmpty(cardIssuer)) {
                parameters.put(receiptKey("card_issuer"), cardIssuer);
            }
        }
        final String cashierId = TypeValueUtils.value(results.cashierId());
        if (!Utility.isNullOrEmpty(cashierId)) {
            parameters.put(receiptKey("cashier_id"), cashierId);
        }
        final String registerId = TypeValueUtils.value(results.registerId());
        if (!Utility.isNullOrEmpty(registerId)) {
            parameters.put(receiptKey("register_id"), registerId);
        }
        final String last4cc = TypeValueUtils.value(results.last4cc());
        if (!Utility.isNullOrEmpty(last4cc)) {
            parameters.put(receiptKey("last_4_cc"), last4cc);
        }
        // product_count and the per-product keys are omitted entirely when there are no products.
        final List<Product> products = results.products();
        if (!Utility.isNullOrEmpty(products)) {
            parameters.put(receiptKey("product_count"), String.valueOf(products.size()));
            for (int i = 0; i < products.size(); ++i) {
                final Product product = products.get(i);
                // The receipt product number is sent only alongside a UPC; a product with a number
                // but no UPC sends neither.
                final String upc = product.upc();
                if (!Utility.isNullOrEmpty(upc)) {
                    parameters.put(productKey(i, "upc"), upc);
                    final String productNumber = TypeValueUtils.value(product.productNumber());
                    if (!Utility.isNullOrEmpty(productNumber)) {
                        parameters.put(productKey(i, "receipt_product_number"), productNumber);
                    }
                }
                parameters.put(productKey(i, "purchased_price"), String.valueOf(product.totalPrice()));
                parameters.put(productKey(i, "regular_price"), String.valueOf(product.fullPrice()));
                // discounted is true when the full price exceeds the paid price by more than
                // 0.001. For example, full 2.50 and paid 2.00 give 0.5, so "true"; full 2.0005 and
                // paid 2.0 give 0.0005, so "false". The small margin keeps floating-point noise
                // from counting as a discount.
                try {
                    parameters.put(productKey(i, "discounted"),
                            String.valueOf(product.fullPrice() - product.totalPrice() > 1.0e-3));
                } catch (final Exception ex) {
                    Logger.e(TAG, ex.toString());
                }
                final String unitOfMeasure = TypeValueUtils.value(product.unitOfMeasure());
                if (!Utility.isNullOrEmpty(unitOfMeasure)) {
                    parameters.put(productKey(i, "unit_of_measure"), unitOfMeasure);
                }
                parameters.put(productKey(i, "quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));
                parameters.put(productKey(i, "unit_quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));
                parameters.put(productKey(i, "unit_price"), String.valueOf(TypeValueUtils.value(product.unitPrice())));
                final String brand = product.brand();
                if (!Utility.isNullOrEmpty(brand)) {
                    parameters.put(productKey(i, "brand"), brand);
                }
                final String name = product.productName();
                if (!Utility.isNullOrEmpty(name)) {
                    parameters.put(productKey(i, "product_name"), name);
                }
                final String size = product.size();
                if (!Utility.isNullOrEmpty(size)) {
                    parameters.put(productKey(i, "size"), size);
                }
                final String competitorRewardsGroup = product.competitorRewardsGroup();
                if (!Utility.isNullOrEmpty(competitorRewardsGroup)) {
                    parameters.put(productKey(i, "fetch_competitor_rewards_group"), competitorRewardsGroup);
                }
                final String imageUrl = product.imageUrl();
                if (!Utility.isNullOrEmpty(imageUrl)) {
                    parameters.put(productKey(i, "image_url"), imageUrl);
                }
                final String category = product.category();
                if (!Utility.isNullOrEmpty(category)) {
                    parameters.put(productKey(i, "category"), category);
                }
            }
        }
        // Subtotal, taxes and total are always sent, using the value TypeValueUtils yields when
        // the result holds none.
        parameters.put(receiptKey("subtotal"), String.valueOf(TypeValueUtils.value(results.subtotal())));
        parameters.put(receiptKey("taxes"), String.valueOf(TypeValueUtils.value(results.taxes())));
        final String transactionId = TypeValueUtils.value(results.transactionId());
        if (!Utility.isNullOrEmpty(transactionId)) {
            parameters.put(receiptKey("transaction_id"), transactionId);
        }
        // The merchant name is written under both the receipt and the store prefixes.
        final String merchantName = TypeValueUtils.value(results.merchantName());
        if (!Utility.isNullOrEmpty(merchantName)) {
            parameters.put(receiptKey("merchant_name"), merchantName);
            parameters.put(storeKey("merchant_name"), merchantName);
        }
        parameters.put(receiptKey("blink_receipt_id"), results.blinkReceiptId());
        parameters.put("sdk_version", ReceiptSdk.versionName());
        parameters.put(receiptKey("total"), String.valueOf(TypeValueUtils.value(results.total())));
        // Address, city, state, zip and phone are each sent twice, as store[...] and receipt[...].
        // Country is sent only under store.
        final String storeAddress = TypeValueUtils.value(results.storeAddress());
        if (!Utility.isNullOrEmpty(storeAddress)) {
            parameters.put(storeKey("store_address"), storeAddress);
            parameters.put(receiptKey("address"), storeAddress);
        }
        final String storeCity = TypeValueUtils.value(results.storeCity());
        if (!Utility.isNullOrEmpty(storeCity)) {
            parameters.put(storeKey("store_city"), storeCity);
            parameters.put(receiptKey("city"), storeCity);
        }
        final String storeState = TypeValueUtils.value(results.storeState());
        if (!Utility.isNullOrEmpty(storeState)) {
            parameters.put(storeKey("store_state"), storeState);
            parameters.put(receiptKey("state"), storeState);
        }
        final String storeZip = TypeValueUtils.value(results.storeZip());
        if (!Utility.isNullOrEmpty(storeZip)) {
            parameters.put(storeKey("store_zip_code"), storeZip);
            parameters.put(receiptKey("zip_code"), storeZip);
        }
        final String storeCountry = TypeValueUtils.value(results.storeCountry());
        if (!Utility.isNullOrEmpty(storeCountry)) {
            parameters.put(storeKey("store_country"), storeCountry);
        }
        final String storePhoneNumber = TypeValueUtils.value(results.storePhone());
        if (!Utility.isNullOrEmpty(storePhoneNumber)) {
            parameters.put(storeKey("store_phone_number"), storePhoneNumber);
            parameters.put(receiptKey("phone_number"), storePhoneNumber);
        }
        // Fixed store coordinates and an empty store type list are sent on every request.
        parameters.put(storeKey("store_latitude"), "0");
        parameters.put(storeKey("store_longitude"), "0");
        parameters.put(storeKey("store_types"), "");
        // The merchant block is filled only when a merchant match exists. It reuses the receipt's
        // blink id and marks the match as accepted.
        if (result != null) {
            parameters.put(merchantKey("blink_receipt_id"), results.blinkReceiptId());
            if (!Utility.isNullOrEmpty(result.merchantSource())) {
                parameters.put(merchantKey("source"), result.merchantSource());
            }
            if (!Utility.isNullOrEmpty(result.googlePlaceId)) {
                parameters.put(merchantKey("google_place_id"), result.googlePlaceId);
            }
            if (!Utility.isNullOrEmpty(result.name)) {
                parameters.put(merchantKey("merchant_name"), result.name);
            }
            if (!Utility.isNullOrEmpty(result.yelpId)) {
                parameters.put(merchantKey("yelp_place_id"), result.yelpId);
            }
            parameters.put(merchantKey("merchant_accepted"), String.valueOf(Boolean.TRUE));
        }
        // got_results is always sent: "true" when result is non-null, "false" otherwise.
        parameters.put(merchantKey("got_results"), Boolean.toString(result != null));
        // product_index passes each coupon's related product index as-is, and coupon_type uses the
        // enum constant's toString.
        final List<Coupon> coupons = results.coupons();
        if (!Utility.isNullOrEmpty(coupons)) {
            for (int i = 0; i < coupons.size(); ++i) {
                final Coupon coupon = coupons.get(i);
                final String couponSku = TypeValueUtils.value(coupon.sku());
                if (!Utility.isNullOrEmpty(couponSku)) {
                    parameters.put(couponKey(i, "coupon_sku"), couponSku);
                }
                final String couponDesc = TypeValueUtils.value(coupon.description());
                if (!Utility.isNullOrEmpty(couponDesc)) {
                    parameters.put(couponKey(i, "coupon_description"), couponDesc);
                }
                parameters.put(couponKey(i, "coupon_amount"), String.valueOf(coupon.amount()));
                parameters.put(couponKey(i, "product_index"), String.valueOf(coupon.relatedProductIndex()));
                final Enum<?> type = coupon.type();
                if (type != null) {
                    parameters.put(couponKey(i, "coupon_type"), type.toString());
                }
            }
        }
        return parameters;
    }

    /**
     * For example, paymentKey(1, "card_type") gives "receipt[payment][1][card_type]", so payments
     * nest under receipt.
     */
    private String paymentKey(final int index, final String key) {
        return String.format(Locale.US, "receipt[payment][%d][%s]", index, Utility.isNullOrEmpty(key) ? "" : key);
    }

    /**
     * For example, productKey(0, "upc") gives "products[0][upc]".
     */
    private String productKey(final int index, final String key) {
        return String.format(Locale.US, "products[%d][%s]", index, Utility.isNullOrEmpty(key) ? "" : key);
    }

    /**
     * All receipt-level fields go through this method; for example, receiptKey("total") gives
     * "receipt[total]".
     */
    private String receiptKey(final String key) {
        return String.format(Locale.US, "receipt[%s]", Utility.isNullOrEmpty(key) ? "" : key);
    }

    /**
     * For example, storeKey("store_city") gives "store[store_city]".
     */
    private String storeKey(final String key) {
        return String.format(Locale.US, "store[%s]", Utility.isNullOrEmpty(key) ? "" : key);
    }

    /**
     * Calls listener once on each outcome path. A success delivers the body, or EMPTY_SUMMARY if
     * there is no body. HTTP errors, handling exceptions and non-cancel failures all deliver
     * EMPTY_SUMMARY. A cancelled call delivers nothing.
     */
    @Override
    public final void summary(final ScanOptions options, final SummaryStats stats,
                              final ScanResults results, final MerchantResult result,
                              final OnCompleteListener<SummaryResponse> listener) {
        try {
            final Map<String, String> parameters = parameters(options, stats, results, result);
            // Each call builds a fresh API service through ServiceGenerator.
            final Call<SummaryResponse> call = ServiceGenerator.createService(ReceiptApiService.class).summary(parameters);
            call.enqueue(new Callback<SummaryResponse>() {
                @Override
                public void onResponse(final Call<SummaryResponse> call,
                                       final Response<SummaryResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            final SummaryResponse body = response.body();
                            // A successful response with no body still reaches the listener, as
                            // EMPTY_SUMMARY.
                            listener.onComplete(body != null ? body : EMPTY_SUMMARY);
                        } else {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY_SUMMARY);
                        }
                    } catch (final Exception ex) {
                        Logger.e(TAG, ex.toString());
                        listener.onComplete(EMPTY_SUMMARY);
                    }
                }

                @Override
                public void onFailure(final Call<SummaryResponse> call, final Throwable t) {
                    // After a cancel, the listener is not called, so a caller that cancels must
                    // not wait for it.
                    if (!call.isCanceled()) {
                        Logger.e(TAG, t.toString());
                        listener.onComplete(EMPTY_SUMMARY);
                    }
                }
            });
        } catch (final Exception ex) {
            // Failures before enqueue, such as a null results, are reported synchronously on the
            // caller's thread rather than on the callback thread.
            Logger.e(TAG, ex.toString());
            listener.onComplete(EMPTY_SUMMARY);
        }
    }

    /**
     * Each upload uses execute(), so this method blocks its caller until every matching file has
     * been attempted, one at a time in list order. If no file matches, the listener runs at once
     * with the empty response.
     */
    @Override
    public final void uploadImages(final List<File> files, final String receiptId,
                                   final OnCompleteListener<SummaryMediaResponse> listener) {
        final List<File> filtered = filter(files, receiptId);
        if (!Utility.isNullOrEmpty(filtered)) {
            final int size = filtered.size();
            int success = 0;
            int failure = 0;
            for (int i = 0; i < size; ++i) {
                // Starts each iteration as the empty response; it is replaced only when this image
                // is the last one counted.
                SummaryMediaResponse image = EMPTY_SUMMARY_IMAGE;
                try {
                    final File file = filtered.get(i);
                    if (file != null) {
                        final String fileName = file.getName();
                        // Each request carries the file as the image part, its 1-based position (i
                        // + 1), a constant 0.0 value and the receipt id, all in the shared
                        // multipart media type.
                        final MultipartBody.Part part = MultipartBody.Part.createFormData("receipt_images[image]",
                                fileName, RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, file));
                        final ReceiptApiService service = ServiceGenerator.createService(ReceiptApiService.class);
                        final Response<SummaryMediaResponse> response =
                                service.uploadImages("https://receipts.example/api/receipt_images", part,
                                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, Integer.toString(i + 1)),
                                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, Float.toString(0.0f)),
                                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, receiptId)).execute();
                        // The listener is notified only once every image has been attempted
                        if (response.isSuccessful()) {
                            final SummaryMediaResponse body = response.body();
                            ++success;
                            if (success + failure >= size) {
                                Logger.d(TAG, "upload images success count: " + success + " failed count: "
                                        + failure + " receipt id: " + receiptId);
                                // The listener gets only the last counted response. For three
                                // files where the first fails and the last two succeed, it
                                // receives the third body. If the last one fails, it receives
                                // EMPTY_SUMMARY_IMAGE even though earlier uploads succeeded.
                                image = body != null ? body : EMPTY_SUMMARY_IMAGE;
                                listener.onComplete(image);
                            }
                        } else {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            ++failure;
                            if (success + failure >= size) {
                                Logger.e(TAG, "upload images failed count: " + failure + " success count: "
                                        + success + " receipt id: " + receiptId);
                                image = EMPTY_SUMMARY_IMAGE;
                                listener.onComplete(image);
                            }
                        }
                    }
                } catch (final Exception ex) {
                    Logger.e(TAG, ex.toString());
                    // Count the failed attempt unless this image was already counted.
                    if (success + failure < size) {
                        ++failure;
                        if (success + failure >= size) {
                            Logger.e(TAG, "upload images failed count: " + failure + " success count: "
                                    + success + " receipt id: " + receiptId);
                            listener.onComplete(EMPTY_SUMMARY_IMAGE);
                        }
                    }
                }
            }
        } else {
            // A null result from filter, or no matching files, both lead here.
            listener.onComplete(EMPTY_SUMMARY_IMAGE);
        }
    }
}
