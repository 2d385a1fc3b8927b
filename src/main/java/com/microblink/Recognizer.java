/*
 * Singleton that owns the scanning state for one receipt at a time and runs recognition work, in
 * order, on one background HandlerThread. initialize builds a new Receipt, cancels and replaces
 * the merchant and product detectors, and optionally creates edge detection; terminate cancels
 * them and clears them along with the options and receipt. recognize(BitmapResult, …) counts
 * frames and posts a RecognizerRunner to the service handler, and preliminaryResults and
 * finishScan later post an OcrResultsRunner to the same queue. If no frame was counted, those two
 * answer at once with empty results. Most state is read and written under the static lock, which
 * also guards creation of the singleton.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.microblink.internal.BitmapUtils;
import com.microblink.internal.DiskUtils;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.Logger;
import com.microblink.internal.LogoResult;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.Validate;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantResultValidatorImpl;
import com.microblink.internal.merchant.MerchantResultValidatorInvalidStores;
import com.microblink.internal.services.google.GoogleMerchantLookupProcess;
import com.microblink.internal.services.merchant.BlinkMerchantLookupProcess;
import com.microblink.internal.services.merchant.MerchantLookupProcess;
import com.microblink.internal.services.receipt.summary.SummaryStats;
import com.microblink.internal.services.walmart.WalmartRepository;
import com.microblink.internal.services.yelp.YelpMerchantLookupProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Main scanning class of the SDK.
 *
 * To get an instance of this class, use {@link Recognizer#getInstance()}.
 *
 * Call {@link Recognizer#initialize(ScanOptions)} before scanning. The result of the analysis is returned in the
 * form of {@link ScanResults} via the {@link RecognizerCallback#onRecognizerDone(ScanResults, Media)}.
 *
 * A {@link RecognizerNotInitializedException} is thrown if the scanner is used before it is initialized.
 * Any runtime failures are supplied to the {@link RecognizerCallback#onRecognizerException(Throwable)}.
 */
public final class Recognizer {

    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String TAG = "Recognizer";

    /**
     * Thread-safe singleton initialization.
     */
    private static final Object lock = new Object();

    /**
     * The object instance.
     */
    private static volatile Recognizer instance;

    /**
     * Invalid frame index.
     */
    private static final int INVALID_FRAME_INDEX = -1;

    // Required native library.
    static {
        // Runs when the class is first loaded, so the native library is present before
        // performLogoDetection can be called.
        NativeLibraryLoader.loadNativeLibrary();
    }

    /**
     * Native logo detection.
     */
    private static native ArrayList<LogoResult> performLogoDetection(Bitmap bitmap);

    /**
     * Bound to the main looper; the public recognize relays every callback event through it so the
     * caller receives them on the main thread.
     */
    private Handler mainThread = new Handler(Looper.getMainLooper());

    /**
     * Set to true only as the last step of initialize, and set back to false by terminate or by a
     * failure to create the service handler.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Null until initialize and again after terminate; readers such as finishScan check for null
     * before using it.
     */
    private ScanOptions options;

    /**
     * Created once and kept across terminate, which only empties its queue; volatile so the null
     * check in createServiceHandlerIfNeeded sees a handler set on another thread.
     */
    private volatile ServiceHandler serviceHandler;

    /**
     * Number of frames handed to recognize(BitmapResult, …), starting at -1, so the first frame
     * gets index 0. initialize resets it and terminate does not; while it is still -1, finishScan
     * and preliminaryResults report empty results instead of posting work.
     */
    private int scanFrameIndex = INVALID_FRAME_INDEX;

    /**
     * Replaced on every initialize, so each scan session has its own receipt id, which also names
     * the debug and image files on disk.
     */
    private Receipt receipt;

    /**
     * Cancelled and rebuilt by initialize, and cancelled and cleared by terminate.
     */
    private MerchantDetector merchantDetector;

    private ProductDetector productDetector;

    /**
     * Assigned only when the options enable edge detection; terminate clears it.
     */
    private EdgeDetectionProcessor edgeDetection;

    /**
     * The main handler for running the process.
     */
    private final class ServiceHandler extends Handler {

        /**
         * Constructor.
         *
         * @param looper Used to construct the base class.
         */
        ServiceHandler(final Looper looper) {
            // Runnables posted here run one after another on the looper's thread, so recognition
            // and OCR result runners keep their posting order.
            super(looper);
        }
    }

    /**
     * Main constructor.
     */
    private Recognizer() {
        super();
        // A failure here, for example when the SDK is not yet set up, is only logged, so
        // getInstance still returns an instance; initialize tries again to create the handler.
        try {
            createServiceHandlerIfNeeded();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    /**
     * Checks whether the scanner has been initialized. If it hasn't, throws an exception.
     */
    private void checkIfInitialized() {
        // The SDK-level check runs first, so an SDK that is not set up fails before the
        // recognizer's own check.
        Validate.sdkInitialized();
        if (!this.initialized()) {
            throw new RecognizerNotInitializedException("The recognizer has not been initialized, make sure"
                    + " to call Recognizer.getInstance().initialize() first.");
        }
    }

    /**
     * Does nothing if a handler already exists; called from the constructor and from every
     * initialize.
     */
    private void createServiceHandlerIfNeeded() {
        Validate.sdkInitialized();
        if (this.serviceHandler != null) {
            return;
        }

        try {
            // The thread must be started before getLooper, which waits until the thread's looper
            // exists.
            final HandlerThread thread = new HandlerThread("RecognizerHandlerThread");
            thread.start();
            this.serviceHandler = new ServiceHandler(thread.getLooper());
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            // Marks the recognizer uninitialized so checkIfInitialized rejects scans until a later
            // initialize succeeds.
            this.initialized.set(false);
            throw new RecognizerException(e.toString());
        }
    }

    /**
     * Gets the singleton instance.
     *
     * @return The instance.
     */
    public static Recognizer getInstance() {
        // Double-checked locking: the volatile field is read once without the lock and read again
        // under the lock before creating the instance, so only one instance is ever built.
        Recognizer localInstance = instance;
        if (localInstance == null) {
            synchronized (lock) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new Recognizer();
                    instance = localInstance;
                }
            }
        }

        return localInstance;
    }

    /**
     * Builds the file name from the frame id, the bitmap size and the frame characteristics, then
     * delegates to the overload below. A recycled bitmap, or options cleared by terminate, means
     * nothing is written.
     */
    final void addDebugFrames(final Context context, final long frameId, final Bitmap bitmap) {
        synchronized (lock) {
            if (!bitmap.isRecycled()) {
                try {
                    ScanOptions opts = this.scanOptions();
                    if (opts != null) {
                        String filename = DiskUtils.croppedFileName(frameId, bitmap.getWidth(), bitmap.getHeight(),
                                opts.frameCharacteristics());
                        addDebugFrames(context, bitmap, filename);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
            }
        }
    }

    final void addDebugFrames(final Context context, final Bitmap bitmap, final String filename) {
        synchronized (lock) {
            try {
                final ScanOptions opts = this.scanOptions();

                // check if receipt is terminated
                if (!bitmap.isRecycled() && opts != null) {
                    final FrameCharacteristics chars = opts.frameCharacteristics();
                    // The application context is passed so the write does not hold on to an
                    // Activity context.
                    DiskUtils.writeToDisk(context.getApplicationContext(), filename, bitmap, chars);
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }
    }

    final EdgeDetectionProcessor edgeDetection() {
        return this.edgeDetection;
    }

    /**
     * Ends a scan and delivers the final results through the callback.
     */
    final void finishScan(final SummaryStats stats, final int status, final RecognizerCallback callback) {
        // Checked outside the lock and returns without calling the callback, so a terminated
        // recognizer gives the caller no final event.
        if (!initialized()) {
            Logger.w(TAG, "Recognizer was terminated while trying to process finished results.");
            return;
        }

        synchronized (lock) {
            // No frame was recognized: the callback is called right away on the caller's thread
            // with results that carry only the retailer (UNKNOWN if the options are gone) and
            // media with no files.
            if (this.scanFrameIndex == INVALID_FRAME_INDEX) {
                final ScanOptions opts = this.scanOptions();
                final Retailer id = opts != null ? opts.retailer() : Retailer.UNKNOWN;
                final ScanResults results = ScanResults.newBuilder().retailerId(id).build();
                final Media emptyMedia = new Media(Utility.<File>newArrayList());
                callback.onRecognizerDone(results, emptyMedia);
                return;
            }

            try {
                // Posting to the same queue makes the results runner execute after every
                // recognition runner already queued.
                this.serviceHandler
                        .post(new OcrResultsRunner(ReceiptSdk.applicationContext(), stats, status, callback));
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
                callback.onRecognizerException(e);
            }
        }
    }

    @SuppressLint("VisibleForTests")
    public final void initialize(final ScanOptions options) {
        synchronized (lock) {
            createServiceHandlerIfNeeded();
            this.options = options;
            this.scanFrameIndex = INVALID_FRAME_INDEX;
            this.receipt = new Receipt(options.retailer());

            if (this.merchantDetector != null) {
                this.merchantDetector.cancel();
            }

            if (this.productDetector != null) {
                this.productDetector.cancel();
            }

            // delete the files of this receipt from disk
            try {
                // Deletes the disk files stored under the new receipt's id; the call is
                // asynchronous, and a failure is only logged.
                DiskUtils.deleteFilesAsync(ReceiptSdk.applicationContext(), receipt.receiptId(), false);
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }

            // The lookup chain starts with the invalid-stores validator and the Blink lookup.
            // Google and Yelp phone lookups are chained on only when the retailer is UNKNOWN, the
            // configuration enables them and the matching API key is non-empty; for example,
            // googlePhoneLookup on with an empty Google key adds no Google step.
            final MerchantLookupProcess blinkProcess = new MerchantLookupProcess(
                    new MerchantResultValidatorInvalidStores()).chain(new BlinkMerchantLookupProcess());

            final MerchantConfiguration c = options.merchantConfiguration();
            if (c != null && options.retailer() == Retailer.UNKNOWN) {
                if (c.googlePhoneLookup() && !Utility.isNullOrEmpty(ReceiptSdk.googleApiKey())) {
                    blinkProcess.chain(new GoogleMerchantLookupProcess());
                }

                if (c.yelpPhoneLookup() && !Utility.isNullOrEmpty(ReceiptSdk.yelpApiKey())) {
                    blinkProcess.chain(new YelpMerchantLookupProcess());
                }
            }

            this.merchantDetector = new MerchantDetector(blinkProcess, new MerchantResultValidatorImpl());

            // if we have a Product Intelligence key, use the Product Intelligence lookup, otherwise the default one
            if (!Utility.isNullOrEmpty(ReceiptSdk.productIntelligenceKey())) {
                this.productDetector = new ProductDetector(new ProductIntelligenceLookup(options,
                        ReceiptSdk.applicationContext(), ReceiptSdk.productIntelligenceKey()));
            } else {
                this.productDetector = new ProductDetector(new ProductLookupImpl(options));
            }

            // initialize local edge detection
            if (options.detectEdges()) {
                this.edgeDetection = new EdgeDetectionProcessor(options.edgeDetectionConfiguration());
            }

            // Set last, so checkIfInitialized passes only after all detectors exist.
            this.initialized.set(true);
        }
    }

    final boolean initialized() {
        synchronized (lock) {
            return this.initialized.get();
        }
    }

    /**
     * Returns an instance of the {@link MerchantDetector}, if one exists.
     * @return instance of MerchantDetector or null
     */
    final MerchantDetector merchantDetector() {
        return this.merchantDetector;
    }

    /**
     * Unlike finishScan, this throws RecognizerNotInitializedException when the recognizer is not
     * initialized.
     */
    final void preliminaryResults(final Context context, final int status, final RecognizerCallback callback) {
        checkIfInitialized();

        synchronized (lock) {
            // With no frame recognized yet, an empty preliminary result is delivered at once on
            // the caller's thread.
            if (this.scanFrameIndex == INVALID_FRAME_INDEX) {
                final ScanOptions opts = this.scanOptions();
                final Retailer id = opts != null ? opts.retailer() : Retailer.UNKNOWN;
                final ScanResults results = ScanResults.newBuilder().retailerId(id).build();
                final Media emptyMedia = new Media(Utility.<File> newArrayList());
                final PreliminaryResult preliminary = new PreliminaryResult(results, emptyMedia);
                callback.onRecognizerResultsChanged(preliminary);
                return;
            }

            try {
                // This constructor takes no SummaryStats, unlike the one used by finishScan.
                this.serviceHandler.post(new OcrResultsRunner(context, status, callback));
            } catch (Exception e) {
                callback.onRecognizerException(e);
            }
        }
    }

    /**
     * Returns an instance of the {@link ProductDetector}, if one exists.
     * @return instance of ProductDetector or null
     */
    public final ProductDetector productDetector() {
        return this.productDetector;
    }

    final Receipt receipt() {
        synchronized (lock) {
            return this.receipt;
        }
    }

    final String receiptId() {
        synchronized (lock) {
            if (this.receipt != null) {
                return this.receipt.receiptId();
            }
            // Without a receipt (before initialize or after terminate), each call returns a new
            // random UUID, so two calls give different ids.
            return UUID.randomUUID().toString();
        }
    }

    /**
     * Public entry for scanning still images; each event reaches the callback on the main thread.
     */
    public final void recognize(final Context context, final RecognizerCallback callback,
                               final CameraOrientation orientation, final Bitmap... bitmaps) {
        checkIfInitialized();
        // Both checks run before the lock is taken; receipt is non-null only after initialize.
        Validate.notNull(this.receipt, "receipt");

        synchronized (lock) {
            try {
                // setup disk operator and dispatch
                final RecognizerDispatcher dispatcher = new RecognizerDispatcher(0, new RecognizerCallback() {
                    @Override
                    public void onRecognizerDone(final ScanResults results, final Media media) {
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onRecognizerDone(results, media);
                            }
                        });
                    }

                    @Override
                    public void onRecognizerException(final Throwable error) {
                        Logger.e(TAG, error.toString(), error);
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onRecognizerException(error);
                            }
                        });
                    }

                    @Override
                    public void onRecognizerResultsChanged(final RecognizerResult results) {
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onRecognizerResultsChanged(results);
                            }
                        });
                    }
                }, this.merchantDetector, this.productDetector, new OnCompleteListener<BitmapResult>() {
                    @Override
                    public void onComplete(final BitmapResult bitmapResult) {
                        try {
                            final Bitmap copyBitmap = BitmapUtils.copy(bitmapResult.bitmap(), false);
                            final FrameCharacteristics chars = Recognizer.this.options.frameCharacteristics();
                            final String file = DiskUtils.directFilename(Recognizer.this.receipt.receiptId(),
                                    copyBitmap.getWidth(), copyBitmap.getHeight(), chars);
                            DiskUtils.writeToDiskAsync(context, file, copyBitmap, chars);
                        } catch (Exception e) {
                            Logger.e(TAG, e.toString());
                        }
                    }
                });

                // The dispatcher is started, given one CameraFrameResult per bitmap with the same
                // orientation, then shut down; with no bitmaps it is started and shut down at
                // once.
                dispatcher.start();
                for (final Bitmap bitmap : bitmaps) {
                    final CameraFrameResult frame = CameraFrameResult.create(bitmap, orientation);
                    dispatcher.enqueue(frame);
                }
                dispatcher.shutdown();
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
                callback.onRecognizerException(e);
            }
        }
    }

    /**
     * Internal, used primarily to process the image after cropping.
     *
     * @param bitmap The bitmap to recognize.
     * @param callback Used to callback when the process is complete.
     */
    final void recognize(final BitmapResult bitmap, final RecognizeDataCallback callback) {
        checkIfInitialized();
        Validate.notNull(bitmap, "results");
        Validate.notNull(callback, "callback");
        Validate.notNull(this.receipt, "receipt");

        synchronized (lock) {
            try {
                // Moves the index off -1 on the first frame (to 0), which also lets finishScan
                // post results instead of reporting empty ones.
                this.scanFrameIndex++;
                // The OCR recognizer is created in ON_DEVICE mode when on-device OCR is enabled,
                // and with mode 0 otherwise.
                final RecognizerRunner runner = new RecognizerRunner(ReceiptSdk.applicationContext(),
                        OcrRecognizerFactory.create(ReceiptSdk.applicationContext(),
                                ReceiptSdk.onDeviceOcr() ? OcrRecognizerFactory.ON_DEVICE : 0), this.scanFrameIndex,
                                bitmap, this.options, callback);
                this.serviceHandler.post(runner);
            } catch (Exception e) {
                Logger.e(TAG, e.toString());

                // wrap exception so the application can catch
                throw new RecognizerException(e);
            }
        }
    }

    /**
     * Begins the logo detection process for the provided bitmap.
     *
     * The thread will block until the operation is complete, therefore it is _not_ recommended to
     * be run on the UI thread.
     *
     * @param bitmap The image to analyze for logo detection.
     *
     * @return The list of {@link LogoResult}.
     */
    public final ArrayList<LogoResult> recognizeLogo(final Bitmap bitmap) {
        checkIfInitialized();
        synchronized (lock) {
            try {
                // The native call runs under the lock, so other locked operations wait until it
                // returns; any exception yields an empty list instead.
                return performLogoDetection(bitmap);
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
                return Utility.newArrayList();
            }
        }
    }

    /**
     * Downloads the image behind a walmart QR code and recognizes it.
     *
     * @param context Used to store any debug data if it is requested.
     * @param uri The downloadable URI of the file to scan.
     * @param callback Used for feedback on the operation.
     */
    public final void recognizeWalmartQR(final Context context, final Uri uri, final RecognizerCallback callback) {
        checkIfInitialized();

        synchronized (lock) {
            try {
                // A URI without an http or https scheme is reported through the callback, and
                // nothing is downloaded.
                if (!ServiceUtils.hasHttpOrHttps(uri)) {
                    callback.onRecognizerException(new IllegalArgumentException("Unable to parse uri: "
                            + uri.toString()));
                    return;
                }

                // Download the walmart file.
                new WalmartRepository().download(uri, new OnNullableCompleteListener<Bitmap>() {
                    @Override
                    public void onComplete(final Bitmap bitmap) {
                        try {
                            if (bitmap == null) {
                                callback.onRecognizerException(new Exception("Unable to download bitmap: "
                                        + uri.toString()));
                                return;
                            }

                            // Recognize the downloaded walmart file.
                            recognize(context, callback, CameraOrientation.ORIENTATION_PORTRAIT, bitmap);
                        } catch (Exception e) {
                            Logger.e(TAG, e.toString());
                            callback.onRecognizerException(e);
                        }
                    }
                });
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
                callback.onRecognizerException(e);
            }
        }
    }

    /**
     * The associated {@link ScanOptions} provided after calling {@link #initialize(ScanOptions)}.
     *
     * @return The options associated with the scanner.
     */
    final ScanOptions scanOptions() {
        synchronized (lock) {
            return this.options;
        }
    }

    /**
     * Tears down the instance, resetting all the internal objects.
     * Subsequent scans will require {@link #initialize(ScanOptions)} to be called again.
     */
    final void terminate() {
        // Keeps the service handler and its thread so a later initialize can reuse them;
        // scanFrameIndex is left as is until initialize resets it.
        synchronized (lock) {
            if (this.merchantDetector != null) {
                this.merchantDetector.cancel();
            }

            if (this.productDetector != null) {
                this.productDetector.cancel();
            }

            if (this.serviceHandler != null) {
                // A null token removes every pending runnable and message, so work that has not
                // started yet is dropped.
                this.serviceHandler.removeCallbacksAndMessages(null);
            }

            this.options = null;
            this.receipt = null;
            this.merchantDetector = null;
            this.productDetector = null;
            this.edgeDetection = null;
            this.initialized.set(false);
        }
    }
}
