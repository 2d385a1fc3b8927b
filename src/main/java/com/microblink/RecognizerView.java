/*
 * Camera view that feeds camera frames into a recognizer dispatcher and relays recognizer, camera
 * and task events to one CameraRecognizerCallback on the UI thread. initialize must run first. It
 * stores the ScanOptions, sets up the shared Recognizer and builds the dispatcher, and the public
 * scan methods throw IllegalStateException until scanOptions is set. The dispatcher starts when
 * the camera preview starts and receives frames through onCameraFrameResults. finishedScanning
 * shuts it down, while terminate and destroy cancel it and tear down the Recognizer. A static lock
 * keeps frame enqueueing apart from shutdown and termination.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.microblink.camera.view.CameraEventsListener;
import com.microblink.internal.DiskUtils;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.Validate;

import java.io.File;

public final class RecognizerView extends RecognizerCameraView implements CameraDataListener,
                                                                          OnCompleteListener<BitmapResult>,
                                                                          RecognizeDataCallback {
    private static final String TAG = "RecognizerView";

    /**
     * Static, so it is shared by every RecognizerView instance. Holding it keeps a frame from
     * being enqueued between the isShutdown check and a concurrent shutdown.
     */
    private static final Object lock = new Object();

    private CameraRecognizerCallback callback;
    /**
     * Last task started by confirmPicture, kept so that the next call or destroy can cancel it.
     */
    private AsyncTask<BitmapResult, Void, File> confirmPictureTask;
    private RecognizerDispatcher dispatcher;
    /**
     * Stops finishedScanning from running twice. It is volatile because onRecognizerException
     * resets it without taking the lock.
     */
    private volatile boolean finishing = false;
    private ScanOptions scanOptions = null;
    /**
     * Internal camera listener and the only one cameraEventsListener accepts. Each UI-bound event
     * checks callback again inside the runnable, because the callback can be replaced or cleared
     * before the runnable runs.
     */
    private SimpleCameraEvents simpleCameraEvents = new SimpleCameraEvents() {
        @Override
        public void onAutofocusStarted(Rect[] areas) {
            super.onAutofocusStarted(areas);
            // Focusing is disallowed while an autofocus pass runs and allowed again in
            // onAutofocusStopped.
            canFocusCamera(false);
        }

        @Override
        public void onAutofocusStopped(Rect[] areas) {
            super.onAutofocusStopped(areas);
            canFocusCamera(true);
        }

        @Override
        public void onCameraPermissionDenied() {
            super.onCameraPermissionDenied();
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPermissionDenied();
                    }
                }
            });
        }

        @Override
        public void onCameraPreviewStarted() {
            super.onCameraPreviewStarted();

            // dispatcher stays null until initialize has built it, so a preview that starts before
            // initialize starts no frame processing.
            if (dispatcher != null) {
                dispatcher.start();
            }

            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPreviewStarted();
                    }

                }
            });

        }

        @Override
        public void onCameraPreviewStopped() {
            super.onCameraPreviewStopped();
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPreviewStopped();
                    }
                }
            });
        }
    };


    public RecognizerView(Context context) {
        this(context, null);
    }

    public RecognizerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Registers this view for frames and the internal listener for camera events.
        // cameraEventsListener accepts that listener only because it is the same instance.
        cameraDataListener(this);
        cameraEventsListener(simpleCameraEvents);

        // Camera settings come from CameraOptions defaults; no constructor parameter overrides
        // them.
        CameraOptions options = CameraOptions.create();

        setVideoResolutionPreset(options.videoResolutionPreset());
        setAspectMode(options.aspectMode());
        setOptimizeCameraForNearScan(options.optimizeCameraForNearScan());
    }

    /**
     * Only scanOptions is checked. initialize sets it and clears it again when setup fails with a
     * licence or recognizer exception.
     */
    private void checkIfInitialized() {
        if (this.scanOptions == null) {
            throw new IllegalStateException("The recognizer has not been initialized with options, make sure to " +
                                                    "call Recognizer.getInstance().initialize() first. ( Scan options is null )");
        }
    }

    private String receiptId() {
        return Recognizer.getInstance().receiptId();
    }

    /**
     * Any other listener throws IllegalArgumentException, so callers cannot replace the handler
     * that starts the dispatcher and relays preview events.
     */
    public final void cameraEventsListener(CameraEventsListener listener) {

        // only the internal camera events listener may be set
        if (!Utility.areObjectsEqual(listener, simpleCameraEvents)) {
            throw new IllegalArgumentException("camera event listener is implicitly set.");
        }

        super.setCameraEventsListener(listener);
    }

    public final void confirmPicture(BitmapResult cameraFrameResult) {
        checkIfInitialized();
        Validate.notNull(cameraFrameResult, "cameraFrameResult");

        // Nothing is saved unless frame storage is on, either through debug mode or
        // FrameCharacteristics.storeFrames.
        if (scanOptions == null || !scanOptions.storeFrames()) {
            return;
        }

        try {

            // cancel last tasks
            Utility.cancelTasks(true, confirmPictureTask);

            // execute new task
            ConfirmPictureTask task = new ConfirmPictureTask(getContext(), receiptId(), scanOptions, callback);

            // Keeps the running task so that a later call or destroy can cancel it. Failures to
            // create or start the task are logged and reported to the callback instead of being
            // thrown.
            confirmPictureTask = task.execute(cameraFrameResult);

        } catch (Exception e) {
            Logger.w(TAG, e.toString());
            if (callback != null) {
                callback.onRecognizerException(e);
            }
        }
    }

    @Override
    public final void destroy() {
        super.destroy();

        // Errors from terminate are logged, not rethrown, so the pending confirm task is still
        // cancelled below.
        try {
            terminate();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

        Utility.cancelTasks(true, confirmPictureTask);
    }

    public final void finishedScanning() {
        synchronized (lock) {

            // Repeated calls return at once until onRecognizerException clears the flag, after
            // which this method runs again.
            if (finishing) {
                return;
            }

            checkIfInitialized();

            finishing = true;

            if (dispatcher != null) {
                // The shutdown happens under the lock, so onCameraFrameResults sees isShutdown and
                // stops enqueueing.
                dispatcher.shutdown();
            }

            stopDispatchingFrames();

        }
    }

    public final void initialize(final ScanOptions scanOptions) {
        Validate.sdkInitialized();
        Validate.notNull(scanOptions, "scanOptions");


        // Options are stored before the Recognizer is set up and cleared below if setup throws a
        // licence or recognizer exception.
        this.scanOptions = scanOptions;

        try {

            Recognizer.getInstance().initialize(scanOptions);

            // The edgeDetection field is set only when detectEdges is true, which needs both
            // on-device OCR and an edge configuration.
            if (scanOptions.detectEdges()) {
                edgeDetection = Recognizer.getInstance().edgeDetection();
            }

            // Every dispatcher result is posted to the UI thread, and callback is checked again
            // there because it may have been cleared in the meantime.
            this.dispatcher = new RecognizerDispatcher(1, new RecognizerCallback() {
                @Override
                public void onRecognizerDone(ScanResults scanResults, Media media) {

                    if (callback != null) {
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onRecognizerDone(scanResults, media);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onRecognizerException(final Throwable throwable) {
                    // Clearing finishing lets finishedScanning run again after a failure.
                    finishing = false;
                    if (callback != null) {
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onRecognizerException(throwable);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onRecognizerResultsChanged(final RecognizerResult recognizerResult) {

                    if (callback != null) {
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onRecognizerResultsChanged(recognizerResult);
                                }
                            }
                        });
                    }
                }
            }, Recognizer.getInstance().merchantDetector(), Recognizer.getInstance().productDetector(), this);

        } catch (InvalidLicenceException | RecognizerException e) {
            Logger.e(TAG, e.toString());
            // Tears down what this call already set up before rethrowing to the caller.
            terminate();
            this.scanOptions = null;
            throw e;
        }
    }

    @Override
    public final void onBlurScoreChange(int blurScore) {
    }

    @Override
    public final void onCameraFrameError(final Exception e) {
        Logger.e(TAG, e.toString());

        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onException(e);
                }
            }
        });
    }

    @Override
    public final void onCameraFrameResults(final BitmapResult cameraFrameResult) {
        synchronized (lock) {
            // Only a dispatcher that is not shut down takes frames. With on-device OCR every frame
            // is queued; otherwise only explicit captures (TakePictureResult) are queued.
            if (dispatcher != null && !dispatcher.isShutdown()) {
                if (ReceiptSdk.onDeviceOcr()) {
                    dispatcher.enqueue(cameraFrameResult);
                } else if (cameraFrameResult instanceof TakePictureResult) {
                    dispatcher.enqueue(cameraFrameResult);
                }
            }
        }
    }

    @Override
    public final void onComplete(BitmapResult bitmapResult) {

        // Each completed bitmap is saved as a debug frame, named from its width, height, blur
        // score and frame characteristics. A failed save is only logged, so the result is still
        // forwarded below.
        if (scanOptions != null && scanOptions.storeFrames()) {
            try {
                Bitmap cpy = bitmapResult.bitmap();
                String name = DiskUtils.createName(cpy.getWidth(), cpy.getHeight(), bitmapResult.blurScore(),
                                                   scanOptions.frameCharacteristics());
                Recognizer.getInstance().addDebugFrames(getContext(), cpy, name);
            } catch (Exception e) {
                Logger.w(TAG, e.toString());
            }
        }

        if (callback != null) {
            final BitmapResult finalBitmapResult = bitmapResult;
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onRecognizerResultsChanged(finalBitmapResult);
                    }
                }
            });
        }


    }

    @Override
    public final void onDebugResults(DebugResult debugResult) {
        // Debug and edge-detection results take the same UI-thread path as other recognizer
        // results.
        onRecognizerResult(debugResult);
    }

    @Override
    public final void onEdgeDetectionResult(EdgeDetectionResult edgeDetectionResult) {
        onRecognizerResult(edgeDetectionResult);
    }

    @Override
    public final void onProcessStateChanged(int state) {
    }

    @Override
    public final void onRecognizerException(RecognizerException e) {
        // Only logged; the callback is not notified from here.
        Logger.e(TAG, e.toString());
    }

    @Override
    public final void onRecognizerResult(final RecognizerResult recognizerResult) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRecognizerResultsChanged(recognizerResult);
                }
            }
        });
    }

    public final void preliminaryResults() {
        checkIfInitialized();

        // Returns silently before initialize has built a dispatcher, and throws once
        // finishedScanning has shut it down.
        if (dispatcher != null) {
            if (dispatcher.isShutdown()) {
                throw new IllegalStateException("Recognizer is already shutdown!");
            }
        } else {
            return;
        }

        Recognizer.getInstance()
                  .preliminaryResults(getContext(),
                                      dispatcher.state(),
                                      new SimpleRecognizerCallback() {
                                          @Override
                                          public void onRecognizerResultsChanged(final RecognizerResult recognizerResult) {
                                              super.onRecognizerResultsChanged(recognizerResult);

                                              if (recognizerResult instanceof PreliminaryResult) {
                                                  PreliminaryResult preliminaryResult = (PreliminaryResult) recognizerResult;

                                                  try {
                                                      // Marks whether the dispatcher was still working on
                                                      // a frame when this snapshot was taken. Errors while
                                                      // marking or posting are only logged.
                                                      preliminaryResult.processing(dispatcher != null && dispatcher.processingFrame());
                                                      onRecognizerResult(preliminaryResult);
                                                  } catch (Exception e) {
                                                      Logger.e(TAG, e.toString());
                                                  }
                                              }
                                          }
                                      });
    }

    public final void recognizerCallback(CameraRecognizerCallback callback) {
        // May be null, and may be replaced at any time; each UI runnable reads it when it runs.
        this.callback = callback;
    }

    @Override
    final boolean shouldRunEdgeDetection() {
        // True only when the options enable edge detection, the shared processor exists, its
        // above-threshold count is not at its limit and isNthFrame holds for the current frame.
        EdgeDetectionProcessor edgeDetection = Recognizer.getInstance().edgeDetection();
        return scanOptions != null && scanOptions.detectEdges() &&
                edgeDetection != null && !edgeDetection.aboveThresholdCountAtLimit()
                && edgeDetection.isNthFrame();
    }

    public final void takePicture(CameraCaptureListener listener) {
        checkIfInitialized();
        // The capture goes through an interceptor bound to this view and the given listener.
        interceptor(new TakePictureInterceptor(this, listener));
    }

    final void terminate() {
        // Cancels the dispatcher instead of shutting it down, then terminates the Recognizer
        // instance returned by getInstance.
        synchronized (lock) {

            if (dispatcher != null) {
                dispatcher.cancel();
            }

            Recognizer.getInstance().terminate();
        }
    }
}
