/*
 * Runs one OCR pass over a single frame and sends every outcome through the RecognizeDataCallback.
 * run copies the frame's bitmap, optionally finds edges and switches to the edge result's bitmap,
 * and shrinks wide frames for on-device OCR. On the first frame it may also detect a logo, then
 * picks a merchant or country csv and calls the OcrRecognizer. The OCR result then goes to the
 * product detector, the search-target mapper and the merchant detector, and is finally merged into
 * the shared Receipt. States 4 and 5 bracket the OCR call, and state 2 closes each normal path.
 * Early failures go to onRecognizerException instead.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;

import com.microblink.internal.BitmapUtils;
import com.microblink.internal.CountryCsvManager;
import com.microblink.internal.DetectionUtils;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.Logger;
import com.microblink.internal.MerchantCsvManager;
import com.microblink.internal.OcrPhoneMapper;
import com.microblink.internal.TargetMatchesMapper;
import com.microblink.internal.Utility;
import com.microblink.internal.Validate;
import com.microblink.internal.country.Country;
import com.microblink.internal.logo.LogoRepository;
import com.microblink.internal.merchant.AddressMatch;
import com.microblink.internal.merchant.AddressMatchMapper;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantResultCoordinators;
import com.microblink.internal.merchant.TaxMatch;
import com.microblink.internal.phone.PhoneMatch;
import com.microblink.internal.phone.PhoneMatchMapper;
import com.microblink.internal.services.LookupStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class RecognizerRunner implements Runnable {

    private static final String TAG = "RecognizerRunner";
    /**
     * Width in pixels above which a frame is scaled down before on-device OCR.
     */
    private static final int MAX_WIDTH_THRESHOLD = 700;
    private final OcrPhoneMapper ocrPhoneMapper;
    private Context context;
    /**
     * Position of this frame in the session. It is passed on as frameIndex and allows logo
     * detection only when it is 0.
     */
    private int frameCount;
    private OcrRecognizer recognizer;
    private RecognizeDataCallback listener;
    private BitmapResult bitmapResult;
    private ScanOptions options;
    /**
     * Resolved once from options.countryCode(); stays null when that code is null or empty.
     */
    private Country country;

    RecognizerRunner(Context context, OcrRecognizer recognizer,
                     int frameCount, BitmapResult bitmapResult, ScanOptions options,
                     RecognizeDataCallback listener) {
        // Keeps the application context rather than the one passed in.
        this.context = context.getApplicationContext();
        this.frameCount = frameCount;
        this.recognizer = recognizer;
        this.listener = listener;
        this.bitmapResult = bitmapResult;
        this.options = options;

        // Any failed check throws from the constructor, before run can ever be called.
        Validate.sdkInitialized();
        Validate.notNull(options, "options");
        Validate.notNull(bitmapResult, "bitmapResult");
        Validate.notNull(listener, "listener");
        country = !Utility.isNullOrEmpty(options.countryCode())
                ? Country.getCountryByCode(options.countryCode())
                : null;

        ocrPhoneMapper = new OcrPhoneMapper();
    }

    @Override
    public final void run() {

        // Thread.interrupted also clears the thread's interrupt flag. The interruption is reported
        // with the same exception type as an uninitialized recognizer.
        if (Thread.interrupted()) {
            listener.onRecognizerException(
                    new RecognizerNotInitializedException("Continuous Deep Ocr Runner recognizer thread has been interrupted!")
            );
            return;
        }

        if (!Recognizer.getInstance().initialized()) {
            listener.onRecognizerException(
                    new RecognizerNotInitializedException("Recognizer not initialized!")
            );
            return;
        }

        try {
            Bitmap bitmap = BitmapUtils.copy(bitmapResult.bitmap(), true);
            Receipt receipt = Recognizer.getInstance().receipt();
            DebugResult debugResult = new DebugResult(bitmapResult.frameId());
            // Detect Edges
            if (bitmapResult.edgeDetection() == null && options.detectEdges()) {

                EdgeResult edgeResult = DetectionUtils.findEdges(bitmap);
                if (edgeResult == null) {
                    listener.onRecognizerException(new AdaptiveThresholdException("edge detection couldn't be performed on bitmap."));
                    return;
                } else {
                    EdgeDetection edgeDetection = edgeResult.edgeDetection();
                    // The edge flags are only ever raised. Once the receipt has a top or bottom
                    // edge, a later frame that misses it cannot clear it.
                    if (!receipt.foundTopEdge()) {
                        receipt.foundTopEdge(edgeDetection.foundTopEdge);
                    }
                    if (!receipt.foundBottomEdge()) {
                        receipt.foundBottomEdge(edgeDetection.foundBottomEdge);
                    }
                    if (ReceiptSdk.debug()) {
                        debugResult.captured(bitmapResult instanceof TakePictureResult);
                        debugResult.edgeDetection(edgeDetection);
                        debugResult.edgeDetectionStats(edgeResult.stats());
                    }
                    EdgeDetectionProcessor edgeDetectionProcessor = Recognizer.getInstance().edgeDetection();
                    if (edgeDetectionProcessor != null) {

                        edgeDetectionProcessor.incrementFrameCount();
                        listener.onRecognizerResult(edgeDetectionProcessor.process(edgeDetection));
                    }
                    // All later steps, including logo detection, use the bitmap from the edge
                    // result.
                    bitmap = edgeResult.resultBitmap();
                }
            }
            // Catches a null from the copy as well as a null bitmap from the edge result.
            if (bitmap == null) {
                listener.onRecognizerException(new RecognizerException("bitmap cannot be null"));
                return;
            }

            int originalImageWidth = bitmap.getWidth();
            int originalImageHeight = bitmap.getHeight();
            Bitmap scaledBitmapForOCR = bitmap;

            // Example: a 1400x2100 frame gives a factor of 0.5 and becomes 700x1050. A
            // 700-pixel-wide frame, or any frame when OCR is not on-device, is left as is.
            if (ReceiptSdk.onDeviceOcr() && originalImageWidth > MAX_WIDTH_THRESHOLD) {

                float scalingFactor = MAX_WIDTH_THRESHOLD / (float) originalImageWidth;
                int newWidth = (int) (originalImageWidth * scalingFactor);
                // The int casts truncate, so a fractional height is rounded down.
                int newHeight = (int) (originalImageHeight * scalingFactor);
                scaledBitmapForOCR = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
            }

            // Logo detection runs only on the first frame and uses the unscaled bitmap. Its banner
            // id is later passed to the product detector.
            if (frameCount == 0 && options.detectLogo()) {

                LogoRepository logoRepository = new LogoRepository(context);
                StringType logoDetection = logoRepository.logo(bitmap);
                if (logoDetection != null) {
                    receipt.retailerFromLogo(logoRepository.friendlyName(logoDetection));
                    receipt.detectedBannerId(logoRepository.bannerId(logoDetection));
                }
            }

            StatsResults statsResults = StatsResults.create();
            statsResults.start();
            // State 4 is reported just before OCR and state 5 just after it, so the listener can
            // time the OCR call.
            listener.onProcessStateChanged(4);
            if (ReceiptSdk.debug()) {
                try {
                    Recognizer.getInstance().addDebugFrames(context, bitmapResult.frameId(), scaledBitmapForOCR);
                } catch (Exception e) {
                    // A failure to store debug frames is only logged, so it cannot abort the pass.
                    Logger.e(TAG, e.toString());
                }
            }
            // The merchant csv is the default. Only Poland and Australia swap in a country csv,
            // which is parsed on first use when the manager does not yet contain it.
            ArrayList<ArrayList<String>> csv = MerchantCsvManager.getInstance(context).csv();
            if (country != null) {
                switch (country) {
                    case POLAND:
                    case AUSTRALIA:
                        if (!CountryCsvManager.getInstance(context).contains(country)) {
                            CountryCsvManager.getInstance(context).parse(country);
                        }
                        csv = CountryCsvManager.getInstance(context).csv(country);
                        break;
                }
            }

            OcrResult ocrResult = recognizer.perform(
                    new RecognizerDataItem(scaledBitmapForOCR)
                            .frameIndex(frameCount)
                            .blinkReceiptId(receipt.receiptId())
                            .retailerId(options.retailer().id())
                            .countryCode(options.countryCode())
                            .ocrCorrections(ReceiptSdk.ocrCorrections())
                            .csv(csv)
            );
            statsResults.end();
            listener.onProcessStateChanged(5);
            if (ReceiptSdk.debug()) {
                debugResult.ocrStats(statsResults);
                listener.onRecognizerResult(debugResult);
            }
            // With no OCR result, the frame is still reported and state 2 is set. The product,
            // target, merchant and receipt steps are skipped.
            if (ocrResult == null) {
                listener.onRecognizerResult(bitmapResult);
                listener.onProcessStateChanged(2);
                return;
            }
            if (!Utility.isNullOrEmpty(ocrResult.rawResults)) {
                listener.onRecognizerResult(new OcrRawResult(ocrResult.rawResults));
            }
            // Only captured pictures that yield products lower the blur score. Example: 85 times
            // 0.9 is 76.5, which truncates to 76.
            if (bitmapResult instanceof TakePictureResult
                    && ocrResult.hasProducts()) {
                int blurScore = bitmapResult.blurScore();
                double score = blurScore * 0.9;
                listener.onBlurScoreChange((int) score);
            }
            ocrResult.stats = statsResults;
            if (ocrResult.hasProducts()) {
                ProductDetector productDetector = Recognizer.getInstance().productDetector();

                if (productDetector != null) {
                    // Stays null when OCR found no phones; it is passed through
                    // TypeValueUtils.value in either case.
                    StringType phone = null;
                    if (ocrResult.phones != null) {
                        phone = ocrPhoneMapper.transform(ocrResult.phones);
                    }
                    productDetector.recognizeProducts(
                            Arrays.asList(ocrResult.products),
                            receipt.detectedBannerId(),
                            TypeValueUtils.value(phone)
                    );
                }
            }

            if (!Utility.isNullOrEmpty(options.searchTargets())) {
                TargetMatchesMapper mapper = new TargetMatchesMapper(options);
                List<Product> products = mapper.transform(ocrResult);
                if (!Utility.isNullOrEmpty(products)) {
                    listener.onRecognizerResult(SearchTargetResult.create(products));
                }
            }

            MerchantDetector merchantDetector = Recognizer.getInstance().merchantDetector();
            if (merchantDetector != null) {
                // Only the LinuxOcrRecognizer result's merchant name, source and street are sent
                // straight to the detector.
                if (recognizer instanceof LinuxOcrRecognizer) {
                    merchantDetector.detectMerchant(ocrResult.merchantMatchName, ocrResult.merchantSource, options.countryCode(), ocrResult.street);
                }

                // Candidate storage and the phone, address and tax lookups require the internet
                // permission.
                if (Validate.hasInternetPermissions(context)) {

                    if (!Utility.isNullOrEmpty(ocrResult.merchantCandidates)) {
                        merchantDetector.storeMerchantCandidate(ocrResult.merchantCandidates, receipt.storeCity(), receipt.storeZip(), receipt.storeState(), options.countryCode(), receipt.rawResults());
                    }

                    // These lookups run only while no merchant has been found. Each needs its
                    // coordinator's status to be UNKNOWN for that match.
                    if (!merchantDetector.hasFoundMerchant()) {
                        if (ocrResult.phones != null) {

                            PhoneMatch phoneMatch = new PhoneMatchMapper().transform(ocrResult.phones);
                            if (phoneMatch != null) {
                                MerchantResultCoordinators<PhoneMatch> phoneCoordinator = merchantDetector.phoneCoordinator();
                                LookupStatus status = phoneCoordinator.getStatusForSearch(phoneMatch);
                                // A phone lookup also needs the coordinator to have no result yet.
                                if (status == LookupStatus.UNKNOWN && !phoneCoordinator.hasResult()) {

                                    merchantDetector.detectMerchant(options, phoneMatch, receipt.rawResults(), true);
                                }
                            }
                        }

                        AddressMatch addressMatch = new AddressMatchMapper().transform(ocrResult);
                        MerchantConfiguration config = options.merchantConfiguration();
                        // An address lookup also needs a merchant configuration with Google
                        // address lookup enabled.
                        if (config != null && config.googleAddressLookup() && addressMatch != null) {
                            MerchantResultCoordinators<AddressMatch> addressCoordinator = merchantDetector.addressCoordinator();
                            LookupStatus status = addressCoordinator.getStatusForSearch(addressMatch);
                            if (status == LookupStatus.UNKNOWN && !addressCoordinator.hasResult()) {
                                merchantDetector.detectMerchant(options, addressMatch, receipt.rawResults(), true);
                            }
                        }

                        TaxMatch matchModel = null;
                        if (!Utility.isNullOrEmpty(ocrResult.taxId)) {
                            matchModel = new TaxMatch(ocrResult.taxId);
                        }

                        // A tax-id lookup runs only for Australian scans, and unlike the phone and
                        // address lookups it does not check hasResult.
                        if (matchModel != null && Country.AUSTRALIA.isoCode().equalsIgnoreCase(options.countryCode())) {
                            MerchantResultCoordinators<TaxMatch> taxResultCoordinator = merchantDetector.taxResultCoordinator();
                            LookupStatus status = taxResultCoordinator.getStatusForSearch(matchModel);
                            if (status == LookupStatus.UNKNOWN) {
                                merchantDetector.detectMerchant(options, matchModel, receipt.rawResults(), true);
                            }
                        }
                    }
                }
            }

            // Merges this frame's OCR result into the shared receipt.
            new OcrResultsTransformer(receipt).transform(ocrResult);

            if (ReceiptSdk.debug()) {
                listener.onRecognizerResult(ocrResult);
            }

            // The frame is reported last and state 2 follows, marking this pass as done.
            listener.onRecognizerResult(bitmapResult);
            listener.onProcessStateChanged(2);

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            // Any exception during the pass is logged and reported. This file reports no state 2
            // on that path.
            listener.onRecognizerException(new RecognizerException(e));
        }
    }
}
