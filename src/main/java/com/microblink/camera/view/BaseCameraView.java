/*
 * create() builds the device and accelerometer managers, a Camera2Manager wired to a dispatcher
 * around the subclass listener, and a TextureView whose surface events go to that manager.
 * resume() starts the accelerometer and the preview with a StartupCallback, which reports the
 * chosen preview size so onLayout can size the TextureView by the aspect mode; pause() stops both.
 * The created, started and resumed flags enforce the call order, and after destroy() the getters
 * fall back to defaults.
 */
package com.microblink.camera.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.microblink.camera.hardware.DeviceManager;
import com.microblink.camera.hardware.SuccessCallback;
import com.microblink.camera.hardware.accelerometer.AccelerometerManager;
import com.microblink.camera.hardware.camera.CameraListener;
import com.microblink.camera.hardware.camera.CameraSettings;
import com.microblink.camera.hardware.camera.CameraType;
import com.microblink.camera.hardware.camera.ICameraManager;
import com.microblink.camera.hardware.camera.VideoResolutionPreset;
import com.microblink.camera.hardware.camera.camera2.Camera2Manager;
import com.microblink.camera.hardware.camera.camera2.CameraStartupCallback;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.internal.Logger;

/**
 * A view that shows the camera preview and hands the camera frames to the listener of
 * createCameraListener(). Its owner drives it like an activity: create(), start(), resume(),
 * pause(), stop(), destroy(). The preview runs between resume() and pause(), and only with the
 * camera permission; without it onCameraPermissionDenied() is reported.
 */
public abstract class BaseCameraView extends FrameLayout {

    private static final String TAG = "BaseCameraView";

    /**
     * Lets runOnUIThread move callbacks from other threads onto the main thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * One object, changed by the setters and passed by reference to the manager in create() and to
     * each startPreview call.
     */
    private final CameraSettings cameraSettings = new CameraSettings();

    private CameraAspectMode aspectMode = CameraAspectMode.ASPECT_FILL;

    private CameraEventsListener cameraEventsListener;

    private ICameraManager cameraManager;

    private DeviceManager deviceManager;

    private AccelerometerManager accelerometerManager;

    private TextureView previewView;

    /**
     * Preview size reported by the camera; 0 until then, which makes onLayout simply fill the
     * view.
     */
    private int previewWidth;

    private int previewHeight;

    /**
     * Each lifecycle step checks the flag of the step before it and throws if it was skipped.
     */
    private boolean created;

    private boolean started;

    private boolean resumed;

    public BaseCameraView(Context context) {
        super(context);
    }

    public BaseCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener that receives the camera frames; called once, from create().
     */
    protected abstract CameraListener createCameraListener();

    /**
     * Whether the camera must have autofocus.
     */
    protected abstract boolean requireAutofocusFeature();

    /**
     * Called when the configuration of the activity changed (e.g. it was rotated).
     */
    protected abstract void onActivityFlip();

    /**
     * A second create() without destroy() throws; destroy() clears created so the view can be
     * created again.
     */
    public void create() {
        if (created) {
            throw new IllegalStateException("create() has already been called");
        }
        final Context context = getContext();
        deviceManager = new DeviceManager(context);
        accelerometerManager = new AccelerometerManager(context);
        cameraSettings.setCrashIfAutofocusNotSupported(requireAutofocusFeature());
        // createCameraListener() is called only here; the dispatcher copes with a null listener by
        // recycling the frames.
        cameraManager = new Camera2Manager(deviceManager, accelerometerManager,
                new CameraListenerDispatcher(createCameraListener()), cameraSettings);
        previewView = new TextureView(context);
        previewView.setSurfaceTextureListener(cameraManager.getSurfaceTextureListener());
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        created = true;
    }

    public void start() {
        if (!created) {
            throw new IllegalStateException("create() must be called before start()");
        }
        started = true;
    }

    /**
     * A repeated resume() does nothing while resumed; without the camera permission it reports
     * onCameraPermissionDenied and leaves resumed false, so a later resume() can try again once
     * permission is granted.
     */
    public void resume() {
        if (!started) {
            throw new IllegalStateException("start() must be called before resume()");
        }
        if (resumed) {
            return;
        }
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (cameraEventsListener != null) {
                cameraEventsListener.onCameraPermissionDenied();
            }
            return;
        }
        // Set before starting, so a pause() from here on stops the preview.
        resumed = true;
        accelerometerManager.startAccelerometer();
        cameraManager.startPreview(deviceManager, cameraSettings, new StartupCallback());
    }

    /**
     * Acts only while resumed, so pause() twice, or before resume(), does nothing.
     */
    public void pause() {
        if (!resumed) {
            return;
        }
        resumed = false;
        cameraManager.stopPreview();
        accelerometerManager.stopAccelerometer();
    }

    /**
     * stop() and destroy() chain down through pause(), so each can be called alone at any stage.
     */
    public void stop() {
        pause();
        started = false;
    }

    public void destroy() {
        stop();
        // The null check lets destroy() run twice, or before create().
        if (cameraManager != null) {
            cameraManager.dispose();
            cameraManager = null;
        }
        removeAllViews();
        previewView = null;
        created = false;
    }

    /**
     * The configuration argument is not read; the subclass hook runs, then a new layout pass
     * recomputes the preview position.
     */
    public void changeConfiguration(Configuration configuration) {
        onActivityFlip();
        requestLayout();
    }

    public void setCameraEventsListener(CameraEventsListener listener) {
        this.cameraEventsListener = listener;
    }

    public void setVideoResolutionPreset(VideoResolutionPreset preset) {
        cameraSettings.setVideoResolutionPreset(preset != null ? preset : VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT);
    }

    public void setAspectMode(CameraAspectMode aspectMode) {
        this.aspectMode = aspectMode != null ? aspectMode : CameraAspectMode.ASPECT_FILL;
        requestLayout();
    }

    public void setOptimizeCameraForNearScan(boolean optimize) {
        cameraSettings.setOptimizeForNearScan(optimize);
    }

    public boolean isCameraTorchSupported() {
        return cameraManager != null && cameraManager.cameraSupportsTorch();
    }

    /**
     * Without a camera or a torch the callback gets false at once and the manager is not called.
     */
    public void setTorchState(boolean on, SuccessCallback callback) {
        if (cameraManager == null || !cameraManager.cameraSupportsTorch()) {
            if (callback != null) {
                callback.onOperationDone(false);
            }
            return;
        }
        cameraManager.setTorchState(on, callback);
    }

    /**
     * Metering areas as fractions (0-1) of the view. With rotateWithDevice the areas follow the
     * portrait view onto the landscape camera sensor.
     */
    public void setMeteringAreas(RectF[] areas, boolean rotateWithDevice) {
        if (cameraManager == null || areas == null) {
            return;
        }
        final Rect[] rects = new Rect[areas.length];
        for (int i = 0; i < areas.length; i++) {
            RectF area = areas[i];
            if (rotateWithDevice) {
                // Turns the portrait rectangle a quarter turn into sensor space; e.g. left 0.1,
                // top 0.2, right 0.3, bottom 0.4 becomes left 0.2, top 0.7, right 0.4, bottom 0.9.
                area = new RectF(area.top, 1f - area.right, area.bottom, 1f - area.left);
            }
            // toCamera maps each side to the -1000..1000 range; the example above gives -600, 400,
            // -200, 800.
            rects[i] = new Rect(toCamera(area.left), toCamera(area.top), toCamera(area.right), toCamera(area.bottom));
        }
        cameraManager.setMeteringAreas(rects);
    }

    /**
     * Without a manager, before create() or after destroy(), these getters return null, false or
     * 0.
     */
    public CameraType getOpenedCameraType() {
        return cameraManager != null ? cameraManager.getOpenedCameraType() : null;
    }

    public boolean areCameraPixelsLandscapeLeft() {
        return cameraManager != null && cameraManager.areOpenedCamerasPixelsLandscapeLeft();
    }

    public int getCameraSensorOrientation() {
        return cameraManager != null ? cameraManager.getCameraSensorOrientation() : 0;
    }

    protected void focusCamera() {
        if (cameraManager != null) {
            cameraManager.performAutofocus();
        }
    }

    /**
     * Runs inline when already on the main thread, so the effect is visible when it returns;
     * otherwise it is posted and runs later.
     */
    protected void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;
        if (previewView == null) {
            return;
        }
        int childWidth = width;
        int childHeight = height;
        // Until a preview size is known, or while the view has no size, the TextureView just fills
        // the view.
        if (previewWidth > 0 && previewHeight > 0 && width > 0 && height > 0) {
            // The sensor is landscape and the view portrait, so the preview's sides are swapped.
            final float previewRatio = (float) previewHeight / previewWidth;
            final float viewRatio = (float) width / height;
            final boolean fill = aspectMode == CameraAspectMode.ASPECT_FILL;
            // E.g. a 1920x1080 preview gives previewRatio 0.5625, and a 1080x1600 view gives
            // viewRatio 0.675, so previewRatio is smaller. With FILL the test fails and
            // childHeight becomes round(1080 / 0.5625) = 1920, overflowing the view vertically;
            // with FIT the test holds and childWidth becomes round(1600 * 0.5625) = 900, leaving
            // bars at the sides.
            if ((previewRatio > viewRatio) == fill) {
                childWidth = Math.round(height * previewRatio);
            } else {
                childHeight = Math.round(width / previewRatio);
            }
        }
        // Centres the child; with FILL the offset goes negative, e.g. (1600 - 1920) / 2 = -160, so
        // the overflow is cut equally from both edges.
        final int childLeft = (width - childWidth) / 2;
        final int childTop = (height - childHeight) / 2;
        previewView.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }

    /**
     * Clamps the fraction to 0..1 before scaling, so out-of-range sides pin to the edge: 0 gives
     * -1000, 0.5 gives 0, and 1.5 gives 1000.
     */
    private static int toCamera(float fraction) {
        return Math.round(Math.max(0f, Math.min(1f, fraction)) * 2000f) - 1000;
    }

    /**
     * Frames go to the listener of createCameraListener(); autofocus events go to it and to the
     * camera events listener.
     */
    private final class CameraListenerDispatcher implements CameraListener {

        private final CameraListener delegate;

        CameraListenerDispatcher(CameraListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean canReceiveFrame() {
            return delegate != null && delegate.canReceiveFrame();
        }

        @Override
        public void onCameraFrame(ICameraFrame frame) {
            if (delegate != null) {
                delegate.onCameraFrame(frame);
            } else {
                // With no delegate the frame is recycled here so it returns to the camera.
                frame.recycle();
            }
        }

        @Override
        public void onAutofocusStarted(Rect[] areas) {
            if (delegate != null) {
                delegate.onAutofocusStarted(areas);
            }
            if (cameraEventsListener != null) {
                cameraEventsListener.onAutofocusStarted(areas);
            }
        }

        @Override
        public void onAutofocusStopped(Rect[] areas) {
            if (delegate != null) {
                delegate.onAutofocusStopped(areas);
            }
            if (cameraEventsListener != null) {
                cameraEventsListener.onAutofocusStopped(areas);
            }
        }

        @Override
        public void onAutofocusFailed() {
            if (delegate != null) {
                delegate.onAutofocusFailed();
            }
            if (cameraEventsListener != null) {
                cameraEventsListener.onAutofocusFailed();
            }
        }
    }

    private final class StartupCallback implements CameraStartupCallback {

        @Override
        public void onCameraPreviewSizeChosen(final int width, final int height) {
            // The callback may come from another thread; posting keeps these writes on the UI
            // thread, where onLayout reads them.
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    previewWidth = width;
                    previewHeight = height;
                    requestLayout();
                }
            });
        }

        @Override
        public void onPreviewStarted() {
            if (cameraEventsListener != null) {
                cameraEventsListener.onCameraPreviewStarted();
            }
        }

        @Override
        public void onPreviewStopped() {
            if (cameraEventsListener != null) {
                cameraEventsListener.onCameraPreviewStopped();
            }
        }

        @Override
        public void onExceptionCaught(Throwable exception) {
            // Each camera error is logged at error level before the events listener, if one is
            // set, sees it.
            Logger.e(TAG, exception, "camera error");
            if (cameraEventsListener != null) {
                cameraEventsListener.onError(exception);
            }
        }
    }
}
