/*
 * Turns the latest recognition pass into a ScanResults and hands it to the callback. It reads the
 * receipt and scan options from the Recognizer singleton and fills the receipt from OCR output
 * through OcrResultsTransformer. It then resolves the merchant through a chain of handlers, with a
 * logo lookup as fallback, and maps products and coupons through OcrToProductsMapper and
 * CouponMapper. When status is not the finishing value it reports a preliminary result and stops
 * there; otherwise it also runs the duplicate search and summary upload before onRecognizerDone.
 * Any uncaught failure is reported through onRecognizerException.
 */
package com.microblink;

import android.content.Context;

import com.microblink.internal.CouponMapper;
import com.microblink.internal.DiskUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.Utility;
import com.microblink.internal.Validate;
import com.microblink.internal.candidate.CandidatePhoneLookupHandler;
import com.microblink.internal.candidate.CandidateResultHandler;
import com.microblink.internal.country.Country;
import com.microblink.internal.country.CountrySpecificResultHandler;
import com.microblink.internal.logo.LogoRepository;
import com.microblink.internal.merchant.AddressMerchantResultHandler;
import com.microblink.internal.merchant.DetectedMerchantHandler;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultHandler;
import com.microblink.internal.merchant.TaxMatchResultHandler;
import com.microblink.internal.phone.PhoneMerchantResultHandler;
import com.microblink.internal.services.receipt.duplicates.DuplicateSearchResponse;
import com.microblink.internal.services.receipt.duplicates.DuplicatesRepository;
import com.microblink.internal.services.receipt.summary.SummaryMediaResponse;
import com.microblink.internal.services.receipt.summary.SummaryRepository;
import com.microblink.internal.services.receipt.summary.SummaryResponse;
import com.microblink.internal.services.receipt.summary.SummaryStats;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

final class OcrResultsRunner implements Runnable {

    private static final String TAG = "OcrResultsRunner";

    /**
     * Compared against 7 by finishing(), which decides whether this run is preliminary or final.
     */
    private int status;

    private RecognizerCallback callback;

    private Context context;

    /**
     * May be null: the three-argument constructor passes null, and every use below is
     * null-checked.
     */
    private SummaryStats summaryStats;
    
    OcrResultsRunner(Context context, int status, RecognizerCallback callback) {
    	// Delegates with null stats, so the summary is sent without stats and nothing is stopped.
    	this(context, null, status, callback);
    }

    OcrResultsRunner(Context context, SummaryStats stats, int status, RecognizerCallback callback) {
        // Runs before any field is set, so construction is gated on the SDK being initialized.
        Validate.sdkInitialized();

        this.callback = callback;
        // Keeping the application context rather than the one passed in keeps this runner from
        // holding a shorter-lived Context such as an Activity.
        this.context = context.getApplicationContext();
        this.summaryStats = stats;
        this.status = status;
    }

    @Override
    public final void run() {
        // Receipt and options come from the singleton when run() starts, not when the runner is
        // built; the transformers below mutate this shared receipt in place.
        Receipt receipt = Recognizer.getInstance().receipt();
        ScanOptions options = Recognizer.getInstance().scanOptions();
        MerchantResult result = null;
        try {
            if (Thread.interrupted()) {
                // Thread.interrupted() also clears the interrupt flag, so the interruption is
                // consumed here and only reported to the callback.
                callback.onRecognizerException(new RecognizerNotInitializedException("Recognizer thread has been interrupted!"));
                return;
            }

            if (!Recognizer.getInstance().initialized()) {
                callback.onRecognizerException(new RecognizerNotInitializedException("Recognizer was terminated before finishing!"));
                return;
            }

            OcrResult ocrResult;

            // With on-device OCR the native side provides the results
            // - otherwise just use an empty OcrResult
            if (ReceiptSdk.onDeviceOcr()) {
                //noinspection ConstantConditions
                ocrResult = fromServerPrices();
            } else {
                // Without on-device OCR the native call is skipped; an empty OcrResult still goes
                // through the transformer, so the receipt's product, discount and payment lists
                // are cleared.
                ocrResult = new OcrResult();
            }

            // Only the native branch can yield null here, since a new OcrResult never is.
            if (ocrResult == null) {
                callback.onRecognizerException(new Exception("Recognizer unable to parse server prices!"));
                return;
            }

            // Transform the results to the protected [Receipt] which
            // we can then use internally
            OcrResultsTransformer ocrResultsTransformer = new OcrResultsTransformer(receipt);
            ocrResultsTransformer.transform(ocrResult);

            String receiptId = receipt.receiptId();
            // Files captured for this receipt id, looked up in external or internal storage as the
            // options say; used for logo detection and for Media.
            List<File> files = DiskUtils.capturedFiles(context, receiptId, options.externalStorage());
            Retailer retailer = options.retailer();
            // A retailer set in the options wins; with Retailer.UNKNOWN the banner detected from
            // the OCR output is used instead.
            int setBannerId = retailer != Retailer.UNKNOWN ? retailer.bannerId() : receipt.detectedBannerId();
            // Merchant failures are only logged, so the scan still completes; result then stays
            // null and the summary receives null.
            try {
                MerchantDetector merchantDetector = Recognizer.getInstance().merchantDetector();
                Country country = Country.getCountryByCode(options.countryCode());

                String countryName = country != null ? country.countryName() : null;
                // Handlers are chained in this order and determineMerchant yields the merchant or
                // null; a missing MerchantDetector is passed on as null to the handlers that take
                // one of its coordinators.
                result = new MerchantResultHandler()
                        .chain(new LinuxMerchantResultHandler(merchantDetector != null ? merchantDetector.apiMerchant() : null))
                        .chain(new PhoneMerchantResultHandler(merchantDetector != null ? merchantDetector.phoneCoordinator() : null))
                        .chain(new TaxMatchResultHandler(merchantDetector != null ? merchantDetector.taxResultCoordinator() : null))
                        .chain(new DetectedMerchantHandler(receipt.merchantName(), setBannerId))
                        .chain(new AddressMerchantResultHandler(merchantDetector != null ? merchantDetector.addressCoordinator() : null))
                        .chain(new CountrySpecificResultHandler(context, merchantDetector, countryName, receipt.taxId(), options.countryCode(), receipt.storePhone(), receipt.storeAddress()))
                        .chain(new CandidateResultHandler(merchantDetector, receipt.storeZip(), receipt.storeCity(), receipt.storeState(), receipt.storeCountry(), receipt.rawResults()))
                        .chain(new CandidatePhoneLookupHandler(merchantDetector, receipt.storePhone()))
                        .chain(new BackupResultHandler(merchantDetector))
                        .determineMerchant();

                if (result != null) {
                    MerchantTransformer merchantTransformer = new MerchantTransformer(receipt);
                    merchantTransformer.transform(result);
                } else {
                    StringType retailerFromLogo = receipt.retailerFromLogo();
                    // With no merchant, a retailer name read from a logo takes priority; a logo
                    // lookup on disk runs only when that is absent and detectLogo is on.
                    if (retailerFromLogo != null) {
                        receipt.merchantName(retailerFromLogo);
                    } else if (retailerFromLogo == null && options.detectLogo()) {
                        try {
                            File file = null;
                            if (!Utility.isNullOrEmpty(files)) {
                                // Only the first captured file is checked for a logo; with no
                                // files the lookup is skipped.
                                file = Utility.getFirst(files);
                            }

                            if (file != null) {
                                LogoRepository logoRepo = new LogoRepository(context);
                                StringType logoStr = logoRepo.logo(file);
                                if (logoStr != null) {
                                    // The raw logo string is converted to a friendly name before
                                    // it becomes the merchant name.
                                    StringType friendlyMerchantName = logoRepo.friendlyName(logoStr);
                                    receipt.merchantName(friendlyMerchantName);
                                }
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, e.toString());
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }

            OcrToProductsMapper ocrToProductsMapper = new OcrToProductsMapper(options);
            HashSet<OcrProduct> ocrProducts;
            // Products from this OCR pass win; otherwise the receipt's stored products are used.
            // Either way the HashSet drops entries that OcrProduct's equals and hashCode treat as
            // equal.
            if (ocrResult.hasProducts()) {
                ocrProducts = new HashSet<OcrProduct>(Arrays.asList(ocrResult.products));
            } else {
                ocrProducts = new HashSet<OcrProduct>(receipt.ocrProducts());
            }
            List<Product> products = ocrToProductsMapper.transform(ocrProducts);
            DateTime dateTime = receipt.purchaseDateTime();
            StringType date = null;
            StringType time = null;
            if (dateTime != null) {
                date = dateTime.date();
                time = dateTime.time();
            }

            // The duplicate search runs only on the final pass and only when requested; otherwise
            // duplicate stays null.
            boolean checkDuplicates = options.detectDuplicates() && finishing();
            Media media = new Media(files);
            DuplicateSearchResponse duplicate = null;
            if (checkDuplicates) {
                duplicate = new DuplicatesRepository().duplicate(receipt, products);
            }

            StringType merchantName = receipt.merchantName();
            ProductDetector productDetector = Recognizer.getInstance().productDetector();
            CouponMapper couponMapper = new CouponMapper(products);
            List<Coupon> coupons = couponMapper.transform(receipt.discounts());
            // subtotalMatches is true only for a value equal to "YES" ignoring case: "yes" gives
            // true, while "NO" or a null value gives false. productsPendingLookup is 0 when there
            // is no product detector.
            ScanResults.Builder resultBuilder = ScanResults.newBuilder()
                    .retailerId(options.retailer())
                    .products(products)
                    .receiptDateTime(dateTime != null ? dateTime.dateTime() : null)
                    .coupons(coupons)
                    .total(receipt.total())
                    .longTransactionId(receipt.longTransactionId())
                    .subTotal(receipt.subTotal())
                    .taxes(receipt.taxes())
                    .productsPendingLookup(productDetector != null ? productDetector.pendingRequests() : 0)
                    .receiptDate(date)
                    .receiptTime(time)
                    .last4Digits(receipt.last4Digits())
                    .subtotalMatches("YES".equalsIgnoreCase(TypeValueUtils.value(receipt.subtotalMatches())))
                    .storeNumber(receipt.storeNumber());
            // Counts as empty when null or when has() is false; only then is the merchant guess
            // passed on.
            boolean merchantNameEmpty = merchantName == null || !merchantName.has();
            resultBuilder.merchantName(merchantName)
                    .merchantMatchGuess(merchantNameEmpty ? receipt.merchantMatchGuess() : null)
                    .storeAddress(receipt.storeAddress())
                    .storeCity(receipt.storeCity())
                    .storeState(receipt.storeState())
                    .storeZip(receipt.storeZip())
                    .storeCountry(receipt.storeCountry())
                    .storePhone(receipt.storePhone())
                    .cashierId(receipt.cashierId())
                    .transactionId(receipt.transactionId())
                    .registerId(receipt.registerId())
                    .paymentMethods(receipt.paymentMethods());
            resultBuilder.blinkReceiptId(receipt.receiptId())
                    .taxId(receipt.taxId())
                    .mallName(receipt.mallName())
                    .ocrConfidence(receipt.ocrConfidence())
                    .merchantSource(receipt.merchantSource())
                    .foundTopEdge(receipt.foundTopEdge())
                    .foundBottomEdge(receipt.foundBottomEdge())
                    .duplicateBlinkReceiptId(duplicate != null ? duplicate.duplicateBlinkReceiptId() : null)
                    .duplicate(duplicate != null && duplicate.duplicate());

            ScanResults results = resultBuilder.build();

            // Preliminary passes stop here, so summary upload and onRecognizerDone happen only
            // when status equals 7.
            if (!finishing()) {
                callback.onRecognizerResultsChanged(new PreliminaryResult(results, media));
                return;
            }

            try {
                if (summaryStats != null) {
                    // Stats are stopped before they are handed to the summary request.
                    summaryStats.stop();
                }

                // The summary request is followed by a media upload of the captured files, listed
                // again from disk; both listeners only log success.
                new SummaryRepository()
                        .summary(options, summaryStats, results, result, new OnCompleteListener<SummaryResponse>() {
                            @Override
                            public void onComplete(SummaryResponse object) {
                                Logger.d(TAG, "success summary response");
                            }
                        })
                        .upload(DiskUtils.capturedFiles(context, receipt.receiptId(), options.externalStorage()), receipt.receiptId(), new OnCompleteListener<SummaryMediaResponse>() {
                            @Override
                            public void onComplete(SummaryMediaResponse object) {
                                Logger.d(TAG, "success summary media response");
                            }
                        });
            } catch (Exception e) {
                // Summary or upload failures are logged and swallowed, so onRecognizerDone below
                // still runs.
                Logger.e(TAG, e.toString());
            }

            callback.onRecognizerDone(results, media);
        } catch (Exception e) {
            // Any failure above ends here: stats are stopped, failures while stopping only logged,
            // and the error is wrapped in a new Exception for the callback.
            Logger.e(TAG, e.toString(), e);
            try {
                if (summaryStats != null) {
                    summaryStats.stop();
                }
            } catch (Exception e2) {
                Logger.e(TAG, e2.toString(), e2);
            }
            callback.onRecognizerException(new Exception(e));
        }
    }

    private boolean finishing() {
        // True only for status 7; every other value makes the run preliminary.
        return status == 7;
    }

    /**
     * Native source of OCR results, used only with on-device OCR; a null return is reported as a
     * parse failure.
     */
    public static native OcrResult fromServerPrices();
}
