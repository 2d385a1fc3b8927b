/*
 * Feeds queued camera frames one at a time to the Recognizer singleton and decides when a scan
 * session ends. Frames arrive through enqueue. dispatch takes one frame, reports it to the
 * listener and passes it to recognize with this object as the callback. Each later report of state
 * 2 through onProcessStateChanged pulls the next frame. A static lock guards the queue, the
 * dispatch flag and the end-of-session checks, which are shared with the two detector observers.
 * start must run first for enqueue to dispatch a frame. The session closes through
 * finishScanSession once shutdown has been called, the queue is empty and each present detector
 * reports its lookups completed.
 */
package com.microblink;

import com.microblink.internal.Logger;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.services.receipt.summary.SummaryStats;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RecognizerDispatcher implements Cancelable, RecognizeDataCallback {
    private static final String TAG = "RecognizerDispatcher";
    /**
     * Static, so every dispatcher instance synchronizes on this same monitor.
     */
    private static final Object lock = new Object();
    private final RecognizerCallback callback;
    private final OnCompleteListener<BitmapResult> listener;
    private final MerchantDetector merchantDetector;
    private final ProductDetector productDetector;
    private CameraFrameQueue<BitmapResult> queue;
    private AtomicBoolean isShutdown = new AtomicBoolean(false);
    private AtomicBoolean isStarted = new AtomicBoolean(false);
    private AtomicBoolean isCancelled = new AtomicBoolean(false);
    /**
     * True means no frame is in flight and the next enqueued frame should go out at once. dispatch
     * clears it when it takes a frame and sets it again when it finds the queue empty.
     */
    private AtomicBoolean shouldDequeueFrame = new AtomicBoolean(false);
    private SummaryStats summaryStats = new SummaryStats();
    /**
     * Holds the last state accepted by onProcessStateChanged. Once it reaches 7, later changes are
     * ignored, so it stays at 7.
     */
    private int status = 0;
    private AtomicInteger merchantDetectorState = new AtomicInteger();
    private AtomicInteger productDetectorState = new AtomicInteger();
    /**
     * Records the product detector's new state under the lock. If that state was the last
     * condition missing, this observer closes the session.
     */
    private ProductDetector.Listener productObserver = new  ProductDetector.Listener() {
        @Override
        public void onStateChange(int state) {
            synchronized (lock) {
                productDetectorState.set(state);

                if (isFinished()) {
                    finishScanSession();
                }
            }
        }
    };
    /**
     * Same pattern as the product observer, for the merchant detector's state.
     */
    private MerchantDetector.DetectorStateObserver merchantObserver = new MerchantDetector.DetectorStateObserver() {
        @Override
        public void onStateChange(int state) {
            synchronized (lock) {
                merchantDetectorState.set(state);

                if (isFinished()) {
                    finishScanSession();
                }
            }
        }
    };

    /**
     * Either detector may be null. isFinished, start, cancel and finishScanSession all skip a null
     * detector.
     */
    RecognizerDispatcher(int capacity, RecognizerCallback callback,
                         MerchantDetector merchantDetector,
                         ProductDetector productDetector,
                         OnCompleteListener<BitmapResult> listener) {
        this.callback = callback;
        this.queue = CameraFrameQueueFactory.create(capacity);
        this.listener = listener;
        this.merchantDetector = merchantDetector;
        this.productDetector = productDetector;
    }

    /**
     * Also entered from enqueue while the lock is already held; Java monitors are reentrant, so
     * this does not deadlock.
     */
    private void dispatch() {
        synchronized (lock) {
            try {
                if (!isCancelled.get()) {
                    if (!queue.isEmpty()) {
                        summaryStats.incrementFrameCount();
                        BitmapResult bitmapResult = queue.dequeue();

                        // The flag is cleared before the frame is handed on. Frames enqueued in
                        // the meantime therefore wait in the queue instead of being dispatched a
                        // second time.
                        shouldDequeueFrame.set(false);
                        listener.onComplete(bitmapResult);
                        onProcessStateChanged(1);
                        Recognizer.getInstance().recognize(bitmapResult, this);
                    } else {
                        shouldDequeueFrame.set(true);
                    }
                } else {
                    // After cancel, queued frames are dropped instead of being processed.
                    queue.clear();
                }
            } catch (Exception e) {
                // A failure is reported through onRecognizerException, which sets state 2 and so
                // tries to dispatch the next queued frame.
                onRecognizerException(new RecognizerException(e));
            }
        }
    }

    private void finishScanSession() {
        // State 7 is set first so later onProcessStateChanged calls are ignored. The observers are
        // removed next so they cannot start this method again.
        onProcessStateChanged(7);

        if (productDetector != null) {
            productDetector.unObserve(productObserver);
        }
        if (merchantDetector != null) {
            merchantDetector.unObserve(merchantObserver);
        }
        // status is 7 here, unless cancel was called, in which case onProcessStateChanged returned
        // without changing it.
        Recognizer.getInstance().finishScan(summaryStats, status, callback);
    }

    /**
     * True only after shutdown, with nothing queued, status 0 or 2, and each detector that is
     * present reporting its lookups completed.
     */
    private boolean isFinished() {
        if (isShutdown()) {
            if ((status == 2 || status == 0)
                    && queue.isEmpty()
                    && (merchantDetector == null || merchantDetectorState.get() == MerchantDetector.DETECTOR_LOOKUP_COMPLETED)
                    && (productDetector == null || productDetectorState.get() == ProductDetector.LOOKUP_COMPLETED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does not mark the dispatcher shut down. It only stops processing and detaches the detector
     * observers.
     */
    @Override
    public void cancel() {
        synchronized (lock) {
            isCancelled.set(true);
            queue.clear();
            if (merchantDetector != null) {
                merchantDetector.unObserve(merchantObserver);
            }
            if (productDetector != null) {
                productDetector.unObserve(productObserver);
            }
        }
    }

    /**
     * Throws once shutdown has been called. Example with the dispatcher idle: enqueue(a, b, c)
     * dispatches a, which clears the flag; b and c then stay queued until state 2 is reported.
     */
    public void enqueue(BitmapResult... bitmapResults) {
        synchronized (lock) {
            if (isShutdown.get()) {
                throw new IllegalStateException("Cannot enqueue frames once dispatcher is shut down");
            }

            for (BitmapResult result : bitmapResults) {
                queue.enqueue(result);
                if (shouldDequeueFrame.get()) {
                    dispatch();
                }
            }
        }
    }

    public boolean isShutdown() {
        return isShutdown.get();
    }

    @Override
    public void onBlurScoreChange(int score) {
        // Runs without taking the lock and hands the score straight to the queue.
        queue.blurScore(score);
    }

    @Override
    public void onProcessStateChanged(int state) {
        if (isCancelled.get()) {
            Logger.w(TAG, "Scanning has been cancelled");
            return;
        }
        // After finishScanSession has set state 7, no further state change is accepted.
        if (status == 7) {
            Logger.w(TAG, "on process state change is already finishing!");
            return;
        }
        status = state;

        if (state == 4) {
            summaryStats.startOcrTimer();
        }
        if (state == 5) {
            summaryStats.endOcrTimer();
        }
        // State 2 dispatches the next frame and then checks whether the session can end. Nothing
        // happens if the Recognizer is not initialized.
        if (state == 2) {
            if (Recognizer.getInstance().initialized()) {
                dispatch();
                if (isFinished()) {
                    finishScanSession();
                }
            }
        }
    }

    @Override
    public void onRecognizerException(RecognizerException exception) {
        Logger.e(TAG, exception.toString());

        // Stops the stats and reports state 2 so the next frame can still be dispatched. The
        // caller's callback sees the exception only after shutdown; before that it is only logged.
        summaryStats.stop();
        onProcessStateChanged(2);
        if (isShutdown.get()) {
            if (callback != null) {
                callback.onRecognizerException(exception);
            }
        }
    }

    @Override
    public void onRecognizerResult(RecognizerResult recognitionResults) {
        if (callback != null)
            callback.onRecognizerResultsChanged(recognitionResults);
    }

    /**
     * Example: the initial status of 0 is not 2, so this returns true even before any frame has
     * been processed.
     */
    public boolean processingFrame() {
        synchronized (lock) {
            return status != 2 || !queue.isEmpty();
        }
    }

    public void shutdown() {
        synchronized (lock) {
            // The finish check also runs here, because every other condition may already hold. If
            // any is still missing, the observers or the state 2 path close the session later.
            isShutdown.set(true);
            if (isFinished()) {
                finishScanSession();
            }
        }
    }

    /**
     * Runs only on its first call. It registers the observers, starts the stats and sets the
     * dispatch flag so the first enqueued frame goes out at once.
     */
    public void start() {
        synchronized (lock) {
            if (!isStarted.get()) {
                if (merchantDetector != null) {
                    merchantDetector.observeStateChange(merchantObserver);
                }
                if (productDetector != null) {
                    productDetector.addObserver(productObserver);
                }
                summaryStats.start();
                isStarted.set(true);
                shouldDequeueFrame.set(true);
            }
        }
    }

    public int state() {
        synchronized (lock) {
            return status;
        }
    }
}
