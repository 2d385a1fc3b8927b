package com.microblink;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.microblink.camera.hardware.camera.CameraListener;
import com.microblink.camera.hardware.camera.CameraType;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.hardware.orientation.Orientation;
import com.microblink.camera.view.BaseCameraView;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.Logger;
import com.microblink.internal.Validate;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Camera view used to draw the camera stream and forward the processed frames to a {@link CameraDataListener}.
 */
class RecognizerCameraView extends BaseCameraView {

    // max number of blurry frames that need to be detected before issuing one-time focus call
    private static final int MAX_BLURRY_FRAME_COUNT = 10;

    private static final String TAG = "ReceiptCameraView";

    /**
     * Checks if we should process a frame.
     */
    private boolean isProcessingFrame = false;

    /**
     * Checks whether the view can process frames. This is helpful when the receipt has been completely processed
     * and shouldn't be processing any more frames.
     */
    private AtomicBoolean canProcessFrame = new AtomicBoolean(true);

    /**
     * Checks whether the camera can be adjusted for focus.
     */
    private AtomicBoolean canFocusCamera = new AtomicBoolean(true);

    /**
     * The current region of interest after processing the visible image.
     */
    private RectF regionOfInterest;

    /**
     * Camera data listener, used to send the camera frames and metadata.
     */
    private CameraDataListener listener;

    /**
     * The current specified region of interest.
     */
    private RectF scanRegionOfInterest;

    protected EdgeDetectionProcessor edgeDetection;

    /**
     * Used as an interceptor for the capture process; when set, frames go to it instead of the frame handler.
     */
    private Interceptor interceptor;

    /**
     * Allows enabling/disabling enhanced auto-focus function.
     */
    private boolean enableEnhancedAutoFocus = true;

    /**
     * Blurry frame count, used by automatic focus
     */
    private int blurryFrameCount;


    /**
     * Constructor.
     *
     * @param context The context for the view.
     */
    public RecognizerCameraView(final Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context The context for the view.
     * @param attrs The attributes used to construct the view.
     */
    public RecognizerCameraView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    void cameraDataListener(final CameraDataListener listener) {
        this.listener = listener;
    }

    void canFocusCamera(final boolean camera) {
        this.canFocusCamera.set(camera);
    }

    void canReceiveFrame(final boolean frame) {
        this.canProcessFrame.set(frame);
    }

    void clearInterceptors() {
        interceptor(null);
    }

    @Override
    protected CameraListener createCameraListener() {
        return new ReceiptCameraListener();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The interceptor is cancelled before the reference is dropped, so it is not left running
        // after the view is destroyed.
        if (this.interceptor != null) {
            this.interceptor.cancel();
        }
        interceptor(null);
    }


    public void enableEnhancedAutofocus(boolean enhancedAutofocus) {
        enableEnhancedAutoFocus = enhancedAutofocus;
    }


    public void enqueue(final BitmapResult bitmap) {

        double currentBlurScore = bitmap.blurScore();

        // here we check if enhanced autofocus function is enabled
        // and if global setting (canFocusCamera) allow camera to be automatically focused
        if (enableEnhancedAutoFocus && canFocusCamera.get()) {
            // Scores below 10 extend the blurry streak; any score of 10 or more resets it to zero.
            if (currentBlurScore < 10) {
                blurryFrameCount += 1;
            } else {
                blurryFrameCount = 0;
            }

            // Focus fires on exactly the tenth consecutive blurry frame and the count restarts, so
            // 25 blurry frames in a row focus at the 10th and 20th.
            if (blurryFrameCount == MAX_BLURRY_FRAME_COUNT) {
                blurryFrameCount = 0;
                focusCamera();
            }
        }

        // The listener must be set through cameraDataListener before frames arrive, because it is
        // called unconditionally.
        listener.onCameraFrameResults(bitmap);
    }

    protected void interceptor(final Interceptor listener) {
        this.interceptor = listener;
    }

    @Override
    protected boolean requireAutofocusFeature() {
        return false;
    }

    @Override
    protected void onActivityFlip() {
    }

    /**
     * Prepares the current {@link #regionOfInterest} with the new {@link Orientation}.
     *
     * If no scan region is specified, a default scan region of [0f, 0f, 1f, 1f] is specified.
     *
     * @param orientation The new orientation to handle.
     */
    private void prepareRegionOfInterest(final Orientation orientation) {

        // Coordinates are fractions of the frame from 0 to 1, remapped from the screen orientation
        // to the camera pixel orientation. For portrait, (l 0.1, t 0.2, r 0.6, b 0.5) becomes (l
        // 0.2, t 0.4, r 0.5, b 0.9).
        final RectF roi;
        if (this.scanRegionOfInterest != null) {
            float top = this.scanRegionOfInterest.top;
            float left = this.scanRegionOfInterest.left;
            float right = this.scanRegionOfInterest.right;
            float bottom = this.scanRegionOfInterest.bottom;
            if (orientation == Orientation.ORIENTATION_LANDSCAPE_LEFT) {
                // Landscape-left mirrors both axes: a region with left 0.1 and width 0.5 gets left
                // 1 - 0.6 = 0.4.
                left = 1f - (this.scanRegionOfInterest.left + this.scanRegionOfInterest.width());
                top = 1f - (this.scanRegionOfInterest.top + this.scanRegionOfInterest.height());
            } else if (orientation == Orientation.ORIENTATION_PORTRAIT) {
                float newTop = 1f - right;
                float newBottom = 1f - left;
                left = top;
                //noinspection SuspiciousNameCombination
                right = bottom;
                bottom = newBottom;
                top = newTop;
            } else if (orientation == Orientation.ORIENTATION_PORTRAIT_UPSIDE) {
                float newLeft = 1f - (this.scanRegionOfInterest.top + this.scanRegionOfInterest.height());
                float newTop = this.scanRegionOfInterest.left;
                //noinspection SuspiciousNameCombination
                right = this.scanRegionOfInterest.height();
                //noinspection SuspiciousNameCombination
                bottom = this.scanRegionOfInterest.width();
                top = newTop;
                left = newLeft;
            }

            final CameraType type = getOpenedCameraType();

            if (areCameraPixelsLandscapeLeft()) {
                // switch left
                left = 1f - (left + right);

                if (type == CameraType.CAMERA_BACKFACE) {
                    // switch top
                    top = 1f - (top + bottom);
                }
            } else if (type == CameraType.CAMERA_FRONTFACE) {
                // switch top
                top = 1f - (top + bottom);
            }

            roi = new RectF(left, top, right, bottom);

        } else {
            // we are using the entire screen
            roi = new RectF(0f, 0f, 1f, 1f);
        }

        this.regionOfInterest = roi;
    }

    public void scanRegion(final RectF region) {
        // Width and height are validated before the region is stored, so an invalid region leaves
        // the previous one in place.
        Validate.validateScanRegion(region.width(), "Width");
        Validate.validateScanRegion(region.height(), "Height");
        this.scanRegionOfInterest = region;
        // The region of interest is recomputed only here, and always for portrait.
        this.prepareRegionOfInterest(Orientation.ORIENTATION_PORTRAIT);
    }

    boolean shouldRunEdgeDetection() {
        return this.edgeDetection != null;
    }

    protected void stopDispatchingFrames() {
        this.canProcessFrame.set(false);
    }

    /**
     * Camera listener to process the frame as well as insert default behavior into the overall framework.
     */
    private class ReceiptCameraListener extends BaseCameraListener {

        /**
         * Processor that handles incoming camera frames.
         */
        private CameraFrameProcessor processor = new CameraFrameProcessor();

        /**
         * Handles the frame results received from the {@link CameraFrameProcessor}.
         */
        private FrameHandler frameHandler;

        /**
         * Constructor.
         */
        ReceiptCameraListener() {
            super();
        }

        @Override
        public boolean canReceiveFrame() {
            // A frame is accepted only when none is in progress and dispatching has not been
            // stopped.
            return !isProcessingFrame && canProcessFrame.get();
        }

        @Override
        public void onCameraFrame(final ICameraFrame frame) {
            // Frames arriving after stopDispatchingFrames are recycled at once so their buffers
            // are released.
            if (!canProcessFrame.get()) {
                frame.recycle();
                return;
            }

            if (this.processor != null) {
                isProcessingFrame = true;
                // The orientation is fixed to landscape-right whatever the device is doing.
                frame.setOrientation(Orientation.ORIENTATION_LANDSCAPE_RIGHT);

                if (regionOfInterest == null) {
                    // Without a scan region the full frame is processed.
                    regionOfInterest = new RectF(0f, 0f, 1f, 1f);
                }

                // restrict processing to the region of interest
                frame.setVisiblePart(regionOfInterest);

                // If native initialization fails, processing is skipped but the frame is still
                // recycled below.
                if (frame.initializeNativePart(0)) {
                    CameraFrameResult result = null;
                    try {
                        result = this.processor.processCameraFrame(frame, getCameraSensorOrientation());
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }

                    if (result != null) {
                        // The handler is chosen once, on the first successful frame, and reused.
                        // The 1080 variant gets width / 720, so 1920 / 720 = 2.67.
                        if (this.frameHandler == null) {
                            if (result.frame1080p() != null) {
                                this.frameHandler = new FrameHandler1080(edgeDetection, listener,
                                        result.frame1080p().getWidth() / 720.0);
                            } else {
                                this.frameHandler = new FrameHandler720(edgeDetection, listener);
                            }
                        }

                        final DebugResult debug = new DebugResult(result.frameId());
                        debug.processingStats(result.stats());
                        debug.blurScore(result.blurScore());

                        // A local copy is used so a concurrent clearInterceptors cannot null it
                        // between the check and the call. Intercepted frames skip edge detection
                        // and enqueue, so their debug result has no edge data.
                        final Interceptor currentInterceptor = interceptor;
                        if (currentInterceptor != null) {
                            currentInterceptor.onIntercept(result);
                        } else {
                            // process the frame
                            final CameraFrameResult processedResult = this.frameHandler.processImage(result);
                            debug.edgeDetection(processedResult.edgeDetection());
                            debug.edgeDetectionStats(processedResult.stats());
                            enqueue(result);
                        }

                        // return the debug information
                        listener.onDebugResults(debug);
                    } else {
                        // unable to obtain results
                        Logger.e(TAG, "unable to obtain camera frame results from processor.");
                    }
                }

                // always recycle the data objects, IMPORTANT!
                frame.recycle();
                // Cleared only after recycling, so the next frame is accepted only once this one's
                // buffers are released.
                isProcessingFrame = false;
                return;
            }

            frame.recycle();
        }

        @Override
        public void onTakePictureFail() {
        }
    }
}
