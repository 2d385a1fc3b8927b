package com.microblink.camera.hardware.camera.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.util.Size;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.WindowManager;

import com.microblink.camera.hardware.DeviceManager;
import com.microblink.camera.hardware.SuccessCallback;
import com.microblink.camera.hardware.accelerometer.AccelerometerManager;
import com.microblink.camera.hardware.accelerometer.ShakeCallback;
import com.microblink.camera.hardware.camera.AutoFocusRequiredButNotSupportedException;
import com.microblink.camera.hardware.camera.CameraListener;
import com.microblink.camera.hardware.camera.CameraSettings;
import com.microblink.camera.hardware.camera.CameraSurface;
import com.microblink.camera.hardware.camera.CameraType;
import com.microblink.camera.hardware.camera.ICameraManager;
import com.microblink.camera.hardware.camera.ImageSize;
import com.microblink.camera.hardware.camera.VideoResolutionPreset;
import com.microblink.camera.hardware.camera.camera1.strategy.CameraStrategy;
import com.microblink.camera.hardware.camera.camera2.frame.Camera2Frame;
import com.microblink.camera.hardware.camera.camera2.frame.Camera2FramePool;
import com.microblink.camera.hardware.camera.camera2.samsung.SamsungCameraCharacteristics;
import com.microblink.camera.hardware.camera.camera2.samsung.SamsungCaptureRequest;
import com.microblink.camera.hardware.camera.camera2.samsung.SamsungUtils;
import com.microblink.camera.util.IProcessingQueue;
import com.microblink.camera.util.MainQueue;
import com.microblink.camera.util.ProcessingQueue;
import com.microblink.internal.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Android 5.0+ camera manager. This class uses Camera2 API
 * to control the camera.
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Manager implements ICameraManager {

    /**
     * Bounds the recognition frames in flight. It is the ImageReader's maxImages, the frame pool
     * size and the number of single captures started in startGrabbingFrames. Each returned image
     * requests one more capture, so at most this many frames exist at once.
     */
    private static final int kMaxFramesInQueue = 3;

    /**
     * Private class used to hold state of the {@link Camera2Manager} for
     * easier synchronization of state access.
     */
    private class CameraState {

        /**
         * Set to true by the first onCaptureStarted after reset(). isAutofocusSupported returns
         * null until then.
         */
        private AtomicBoolean mPreviewActive;

        /**
         * Set by openCamera's compareAndSet and cleared in onOpened, onError, onDisconnected and
         * the failure handler in startPreview's job. While it is true, stopPreview asks for an
         * immediate close instead.
         */
        private AtomicBoolean mOpeningCamera;

        /**
         * Set by stopPreview once the device is closed. From then on, the closeImage call that
         * returns the last image closes the reader.
         */
        private AtomicBoolean mCanCloseImageReader;

        /**
         * This is a plain boolean. It is read and written only by localStartPreview and the
         * session callbacks, which all run on the camera control queue.
         */
        private boolean mStartingPreview;

        public AtomicBoolean mTorchOn;

        public AtomicBoolean mContinuousAutofocusEnabled;

        /**
         * Holds the AF state of the previous capture result. The capture callback compares against
         * it before overwriting it, so started and stopped events fire only on transitions.
         */
        public int mLastFocusState;

        /**
         * Counts capture results since the last torch request. setTorchState resets it to 0.
         */
        public AtomicInteger mResponsesSinceLastTorchRequest;

        /**
         * Set when stopPreview runs while an open is still in flight. onOpened then closes the new
         * device, and startGrabbingFrames does nothing.
         */
        public AtomicBoolean mShouldImmediatelyCloseCamera;

        /**
         * True from stopPreview until its control-queue job has closed the device. While it is
         * set, closeImage requests no new captures.
         */
        private AtomicBoolean mClosingCamera;

        /**
         * reset() does not touch this flag; startGrabbingFrames sets it to false.
         */
        public boolean mFrameGrabbingPaused;

        public CameraState() {
            reset();
        }

        /**
         * Replaces every atomic with a new object rather than setting the old one, so no reference
         * to these fields may be kept across a reset. Called from the constructor and from
         * startPreview.
         */
        public void reset() {
            mPreviewActive = new AtomicBoolean(false);
            mOpeningCamera = new AtomicBoolean(false);
            mCanCloseImageReader = new AtomicBoolean(false);
            mStartingPreview = false;
            mTorchOn = new AtomicBoolean(false);
            // Starts as true, so a FOCUSED_LOCKED result counts as continuous focus until
            // performAutofocus clears it.
            mContinuousAutofocusEnabled = new AtomicBoolean(true);
            mLastFocusState = CaptureResult.CONTROL_AF_STATE_INACTIVE;
            mResponsesSinceLastTorchRequest = new AtomicInteger(0);
            mShouldImmediatelyCloseCamera = new AtomicBoolean(false);
            mClosingCamera = new AtomicBoolean(false);
        }
    }

    /**
     * Private enum class which creates and holds Camera thread,
     * which we want to be global (shared between all {@link Camera2Manager} instances active at the same time).
     */
    private enum CameraThreadHolder {
        /**
         * The enum constructor runs on first access. Both threads therefore start when the first
         * Camera2Manager is built and are shared by every later instance; nothing here stops them.
         */
        INSTANCE;

        private IProcessingQueue mCameraQueue;

        private IProcessingQueue mCameraFrameQueue;

        CameraThreadHolder() {
            // startup the thread
            ProcessingQueue queue = new ProcessingQueue("Camera2Control");
            // Control queue: receives camera open, session and capture callbacks, plus every
            // posted camera job.
            queue.start();
            mCameraQueue = queue;

            queue = new ProcessingQueue("Camera2Frame");
            // Frame queue: receives ImageReader callbacks and delivers frames to the delegate, so
            // frame handling does not hold up camera control.
            queue.start();
            mCameraFrameQueue = queue;
        }

        /**
         * Get the processing queue of the Camera thread, used for scheduling jobs onto it.
         *
         * @return camera thread processing queue.
         */
        public final IProcessingQueue getCameraQueue() {
            return mCameraQueue;
        }

        /**
         * Get frame thread processing queue
         *
         * @return frame thread processing queue
         */
        public final IProcessingQueue getCameraFrameQueue() {
            return mCameraFrameQueue;
        }
    }

    /**
     * Device manager which holds information about the device.
     * We will need it for camera selection strategy.
     */
    private DeviceManager mDeviceManager;

    /**
     * Camera queue where all camera instructions are sent.
     */
    private IProcessingQueue mCameraQueue;

    /**
     * Camera queue where all frames will be processed
     */
    private IProcessingQueue mCameraFrameQueue;

    /**
     * UI thread, for posting jobs
     */
    private IProcessingQueue mUIQueue;

    /**
     * Preview size selected for this preview.
     */
    private Size mPreviewSize;

    /**
     * Surface on which the preview is rendered. Null if no surface is available.
     */
    private CameraSurface mCameraSurface;

    /**
     * Pool of {@link Camera2Frame} objects handed to the camera delegate.
     */
    private Camera2FramePool mCamera2FramePool;

    /**
     * Current camera session. This is null if camera session is not active
     */
    private CameraCaptureSession mPreviewSession;

    /**
     * Preview builder for active camera session.
     */
    private CaptureRequest.Builder mPreviewBuilder;

    /**
     * Frame request builder. This request is submitted for each frame which needs
     * to be grabbed.
     */
    private CaptureRequest mFrameRequest;

    /**
     * Image reader which captures and returns camera images for OCR.
     */
    private ImageReader mImageReader;

    /**
     * Accelerometer manager which provides device motion information.
     */
    protected AccelerometerManager mAccelManager = null;

    /**
     * The camera delegate implemented by application logic.
     */
    protected CameraListener mCameraDelegate = null;

    /**
     * The camera settings that were set by user.
     */
    protected CameraSettings mCameraSettings = null;

    /**
     * This flag indicates if the session is currently configured
     */
    private boolean mSessionActive = false;

    /**
     * If true, this instance of  {@link Camera2Manager} has been disposed.
     */
    private boolean mDisposed = false;

    /**
     * Boolean which tells us whether torch is supported on this device.
     */
    private boolean mTorchSupported = false;

    /**
     * Boolean which tells us whether camera fixed focus or supports autofocus.
     */
    private boolean mAutofocusSupported = false;

    /**
     * If true, Samsung Phase AF is supported.
     */
    private boolean mSamsungPhaseAFSupported = false;

    /**
     * If true, OIS is supported.
     */
    private boolean mOISSupported = false;

    /**
     * If true, Samsung OIS picture mode is supported
     */
    private boolean mSamsungOISPictureModeSupported = false;

    /**
     * State of Camera2 API. This object keeps track of every important
     * part of {@link Camera2Manager} state, like torch status or
     * last focus state.
     */
    private CameraState mState = new CameraState();

    /**
     * The atomic reference to torch state changed callback, received from
     * {@link #setTorchState(boolean, SuccessCallback)} method. We use reference
     * for easier synchronization.
     */
    private AtomicReference<SuccessCallback> mTorchCallback = new AtomicReference<SuccessCallback>(null);

    /**
     * Shake callback. It will be notified whenever phone
     * starts or stops shaking.
     */
    private ShakeCallback mShakeCallback = null;

    /**
     * The delegate for the slave accelerometer manager which resides in primary hardware controller.
     * We will notify it for shaking state of device.
     */
    private ShakeCallback mSlaveAccelerometerDelegate = null;

    /**
     * Size of the sensor.
     */
    private Rect mActiveSensorArraySize = null;

    /**
     * Maximum digital zoom, i.e. the ratio of mActiveSensorArraySize and the crop region at maximum zoom.
     */
    private float mMaxActiveToCropRegionRatio = 0.0f;

    /**
     * The current scaler crop region which has been set on capture requests.
     */
    private Rect mActiveScalerCropRegion = null;

    /**
     * Array of currently active metering areas. Can be null if value hasn't been set yet.
     */
    private Rect[] mMeteringAreas = null;

    /**
     * Maximum supported AF regions.
     */
    private int mMaxAFRegions = 0;

    /**
     * Maximum supported AE regions.
     */
    private int mMaxAERegions = 0;

    /**
     * Maximum supported AWB regions.
     */
    private int mMaxAWBRegions = 0;

    /**
     * Sensor orientation from camera characteristics.
     */
    private int mCameraSensorOrientation = -1;

    /**
     * The camera handler which is invoked when camera has been opened
     * or any kind of error occurred.
     */
    private CameraStartupCallback mCameraStartupCallback;

    /**
     * The current type of camera which is being used.
     */
    private CameraType mOpenedCameraType;

    /**
     * Use this parameter to track number of images currently acquired from image reader
     */
    private AtomicInteger mNumImagesAlive = new AtomicInteger(0);

    /**
     * Keep track of view state.
     */
    private boolean mCameraLikeActive = false;

    /**
     * Opened camera. If the camera hasn't been opened yet, the value is null.
     */
    private CameraDevice mCameraDevice;

    /**
     * Camera state callback which is used to receive camera connectivity properties
     * of active camera.
     */
    private CameraDevice.StateCallback mCameraStateCallback = new CameraDevice.StateCallback() {
        // Runs on the control queue. The device is closed and dropped and the opening flag cleared
        // before the loss is reported through the startup callback.
        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            Logger.d(Camera2Manager.this, "Camera has been disconnected.");
            mState.mOpeningCamera.set(false);
            mCameraDevice = null;
            mCameraStartupCallback.onExceptionCaught(new Exception("Camera has been disconnected!"));
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // Same order as onDisconnected: close the device, clear the flag and device, then map
            // the error code to a message and report it.
            camera.close();
            Logger.d(Camera2Manager.this, "Error while opening camera.");
            mState.mOpeningCamera.set(false);

            mCameraDevice = null;
            String errorMsg;
            switch (error) {
                case ERROR_CAMERA_DEVICE:
                    errorMsg = "Camera device has encountered a fatal error.";
                    break;
                case ERROR_CAMERA_DISABLED:
                    errorMsg = "Camera device could not be opened due to a device policy.";
                    break;
                case ERROR_CAMERA_IN_USE:
                    errorMsg = "Camera device is already in use.";
                    break;
                case ERROR_CAMERA_SERVICE:
                    errorMsg = "Camera service has encountered a fatal error. Please reboot the device!";
                    break;
                case ERROR_MAX_CAMERAS_IN_USE:
                    errorMsg = "Too many other open camera devices";
                    break;
                default:
                    errorMsg = "Unknown camera error: " + error;
            }

            mCameraStartupCallback.onExceptionCaught(new Exception(errorMsg));
        }

        @Override
        public void onOpened(CameraDevice camera) {
            Logger.d(Camera2Manager.this, "Camera opened");
            mState.mOpeningCamera.set(false);
            // stopPreview ran while the open was in flight. The new device is closed at once and
            // mCameraDevice stays null.
            if (mState.mShouldImmediatelyCloseCamera.get()) {
                Logger.d(Camera2Manager.this, "Immediately closing the camera.");
                camera.close();
            } else {
                // Store the device before localStartPreview, which needs the device, the surface
                // and the preview size. If the surface has not arrived yet, the surface callbacks
                // start the preview later.
                mCameraDevice = camera;
                // camera is opened here, so we start the preview.
                localStartPreview();
            }
        }
    };

    /**
     * Callback for acquiring camera frames. This callback is executed in
     * the camera frame queue, which is also configured for receiving images.
     */
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        /**
         * Current frame ID
         */
        private long mFrameID = 0;

        @Override
        public void onImageAvailable(final ImageReader reader) {
            Image image = null;
            try {
                // At most kMaxFramesInQueue images can be held at once. Each acquired image raises
                // mNumImagesAlive and must be matched by exactly one closeImage call, which also
                // requests the next capture.
                image = reader.acquireNextImage();
                if (image != null) {
                    int numImagesAlive = mNumImagesAlive.incrementAndGet();
                    Logger.v(Camera2Manager.this, "[acquire] Active images: {}", numImagesAlive);

                    // Only frames the delegate can take are wrapped. The others are closed at
                    // once, which still keeps the capture chain going.
                    if (mCameraDelegate.canReceiveFrame()) {
                        final Camera2Frame frame = mCamera2FramePool.obtain();
                        frame.setImage(image, Camera2Manager.this);
                        frame.setFocused(isCameraInFocus());
                        // With no accelerometer manager, as after dispose, the frame is marked as
                        // moving.
                        frame.setDeviceMoving(mAccelManager != null ? mAccelManager.isPhoneShaking() : true);
                        // The ID counts wrapped frames only; images that are closed straight away
                        // do not advance it.
                        frame.setFrameID(mFrameID++);

                        // Posted rather than delivered here, so this callback returns quickly. The
                        // delegate is checked again when the job runs.
                        mCameraFrameQueue.postJob(new Runnable() {
                            @Override
                            public void run() {
                                // check whether the frame can be consumed
                                // if recognition for that frame has already
                                // finished, we don't need to process the frame
                                CameraListener cLocal = mCameraDelegate;
                                // The delegate may have finished recognition since the frame was
                                // wrapped. In that case the frame is recycled without being
                                // consumed.
                                if (cLocal != null && cLocal.canReceiveFrame()) {
                                    mCameraDelegate.onCameraFrame(frame);
                                } else {
                                    frame.recycle();
                                }
                            }
                        });

                    } else {
                        closeImage(image);
                    }
                }
            } catch (Exception ex) {
                // On any failure the acquired image is still closed. This keeps the alive count
                // right and requests another capture.
                Logger.e(Camera2Manager.this, ex, "Failed to acquire latest image!");
                if (image != null) {
                    closeImage(image);
                }
            }
        }
    };

    /**
     * Camera preview callback used for tracking autofocus, torch and other vital capture events
     */
    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {

        /**
         * Invoked when capture of a frame has been completed.
         */
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            Logger.v(Camera2Manager.this, "Capture completed");

            // Stays -1 when no torch request is pending.
            int responsesSinceLastTorchRequest = -1;
            // Torch tracking runs only while a setTorchState callback is pending. getAndSet(null)
            // below makes each callback fire at most once.
            if (mTorchCallback.get() != null) {
                responsesSinceLastTorchRequest = mState.mResponsesSinceLastTorchRequest.incrementAndGet();

                Integer torchState = result.get(CaptureResult.FLASH_STATE);
                Logger.d(Camera2Manager.this, "Torch state is {}", torchState);
                // A null or READY flash state means the LED is not lit, and FIRED means it is. Any
                // other flash state leaves the callback pending.
                if (torchState == null || torchState == CaptureResult.FLASH_STATE_READY) {
                    // ON was requested but the LED is not lit yet. After more than 30 results the
                    // request is reported as failed.
                    if (mState.mTorchOn.get()) {
                        // torch state is still not fixed, wait for further responses
                        if (responsesSinceLastTorchRequest > 30) {
                            // give up after too many responses
                            SuccessCallback cb = mTorchCallback.getAndSet(null);
                            mState.mTorchOn.set(true);
                            cb.onOperationDone(false);
                        }
                    } else {
                        // torch is fixed at OFF state
                        SuccessCallback cb = mTorchCallback.getAndSet(null);
                        // OFF was requested and the LED is off, so the request succeeded.
                        cb.onOperationDone(true);
                    }
                } else if (torchState == CaptureResult.FLASH_STATE_FIRED) {
                    // OFF was requested but the LED still fires. The same 30-result limit applies.
                    if (!mState.mTorchOn.get()) {
                        // torch state is still not fixed, wait for further responses
                        if (responsesSinceLastTorchRequest > 30) {
                            // give up after too many responses
                            SuccessCallback cb = mTorchCallback.getAndSet(null);
                            mState.mTorchOn.set(false);
                            cb.onOperationDone(false);
                        }
                    } else {
                        // torch is fixed at ON state
                        SuccessCallback cb = mTorchCallback.getAndSet(null);
                        // ON was requested and the LED is confirmed lit.
                        cb.onOperationDone(true);
                    }
                }
            }

            // AF events come from comparing this state with mLastFocusState, which still holds the
            // previous result at this point.
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            if (afState == null) {
                // this is a bug in device, most likely
                Logger.wtf(Camera2Manager.this, "Focus state is null! This is a bug in device!");
            } else {
                // do something with current focus state
                switch (afState) {
                    case CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN:
                        Logger.v(Camera2Manager.this, "Focus state: Active scan in progress...");
                        Logger.v(Camera2Manager.this, "Focus state: Focus in progress...");
                        // onAutofocusStarted fires only when a scan begins from a non-scan state,
                        // so repeated scan results do not repeat the event.
                        if (mState.mLastFocusState != CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN
                                && mState.mLastFocusState != CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN) {
                            mCameraDelegate.onAutofocusStarted(mMeteringAreas);
                        }
                        break;
                    case CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                        Logger.v(Camera2Manager.this, "Focus state: Focused");
                        if (mState.mLastFocusState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN
                                || mState.mLastFocusState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN) {
                            mCameraDelegate.onAutofocusStopped(mMeteringAreas);
                        }
                        break;
                    case CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED:
                        Logger.v(Camera2Manager.this, "Focus state: Focus locked");
                        // Continuous AF is off only after performAutofocus. The lock ends that
                        // single scan: report the stop once, then switch back to continuous
                        // picture mode.
                        if (!mState.mContinuousAutofocusEnabled.get()) {
                            if (mState.mLastFocusState != CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) {
                                mCameraDelegate.onAutofocusStopped(mMeteringAreas);
                            }

                            resumeContinuousAutofocus();
                        } else {
                            Logger.v(Camera2Manager.this, "Focus state: Focused");
                            if (mState.mLastFocusState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN
                                    || mState.mLastFocusState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN) {
                                mCameraDelegate.onAutofocusStopped(mMeteringAreas);
                            }
                        }
                        break;
                    case CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN:
                        Logger.v(Camera2Manager.this, "Focus state: Focus in progress...");
                        if (mState.mLastFocusState != CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN
                                && mState.mLastFocusState != CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN) {
                            mCameraDelegate.onAutofocusStarted(mMeteringAreas);
                        }
                        break;
                    // A scan that ends unfocused reports both stopped and failed.
                    case CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED:
                    case CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED:
                        Logger.v(Camera2Manager.this, "Focus state: Unfocused");

                        if (mState.mLastFocusState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN
                                || mState.mLastFocusState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN) {
                            mCameraDelegate.onAutofocusStopped(mMeteringAreas);
                            mCameraDelegate.onAutofocusFailed();
                        }

                        // A triggered scan that failed also returns to continuous mode.
                        if (!mState.mContinuousAutofocusEnabled.get()) {
                            resumeContinuousAutofocus();
                        }
                        break;
                    case CaptureResult.CONTROL_AF_STATE_INACTIVE:
                        Logger.v(Camera2Manager.this, "Focus state: Focus is currently inactive");

                        if (mState.mLastFocusState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN
                                || mState.mLastFocusState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN) {
                            mCameraDelegate.onAutofocusStopped(mMeteringAreas);
                        }
                        break;
                }

                // Updated only for non-null states. A null result keeps the previous state for
                // isCameraInFocus and isCameraFocusing.
                mState.mLastFocusState = afState;
            }

            // Exposure details are read only when verbose logging is on; otherwise nothing is
            // read.
            if (Logger.getCurrentLogLevel().ordinal() >= Logger.LogLevel.LOG_VERBOSE.ordinal()) {
                // also dump parameters
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                if (aeState != null) {
                    switch (aeState) {
                        case CaptureResult.CONTROL_AE_STATE_INACTIVE:
                            Logger.v(Camera2Manager.this, "AE inactive");
                            break;
                        case CaptureResult.CONTROL_AE_STATE_CONVERGED:
                            Logger.v(Camera2Manager.this, "AE converged");
                            break;
                        case CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED:
                            Logger.v(Camera2Manager.this, "AE flash required");
                            break;
                        case CaptureResult.CONTROL_AE_STATE_LOCKED:
                            Logger.v(Camera2Manager.this, "AE locked");
                            break;
                        case CaptureResult.CONTROL_AE_STATE_PRECAPTURE:
                            Logger.v(Camera2Manager.this, "AE precapture");
                            break;
                        case CaptureResult.CONTROL_AE_STATE_SEARCHING:
                            Logger.v(Camera2Manager.this, "AE searching");
                            break;
                    }
                } else {
                    Logger.v(Camera2Manager.this, "AE null");
                }

                Logger.v(Camera2Manager.this, "ISO: {}", result.get(CaptureResult.SENSOR_SENSITIVITY));
                Logger.v(Camera2Manager.this, "Exposure time: {}", result.get(CaptureResult.SENSOR_EXPOSURE_TIME));
                Logger.v(Camera2Manager.this, "Frame duration: {}", result.get(CaptureResult.SENSOR_FRAME_DURATION));
            }
        }

        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);
            Logger.v(Camera2Manager.this, "Capture started");
            // compareAndSet makes onPreviewStarted fire once per startPreview, on the first
            // capture started after reset().
            if (mState.mPreviewActive.compareAndSet(false, true)) {
                // this is the first captured frame, notify camera startup callback that
                // preview has started
                mCameraStartupCallback.onPreviewStarted();
            }
        }
    };

    /**
     * Camera session state callback. It is invoked when camera session has
     * been successfully configured or if configuration failed.
     */
    private class Camera2CaptureSessionCallback extends CameraCaptureSession.StateCallback {
        @Override
        public void onActive(CameraCaptureSession session) {
            super.onActive(session);
            Logger.d(Camera2Manager.this, "Session is now active");
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            super.onClosed(session);
            Logger.d(Camera2Manager.this, "Session is now closed");
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Logger.e(Camera2Manager.this, "Failed to configure capture session");
            // Drops the session and the device and clears the starting flag, then reports the
            // failure. No frames are requested for this session.
            mPreviewSession = null;
            if (mCameraDevice != null) {
                mCameraDevice.close();
            }
            mCameraDevice = null;
            mState.mStartingPreview = false;
            mSessionActive = false;
            mCameraStartupCallback.onExceptionCaught(new RuntimeException("Failed to configure camera capture session"));
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            Logger.i(Camera2Manager.this, "CameraCapture session has been configured");
            // Runs on the control queue. The session is stored before startGrabbingFrames, which
            // needs it.
            mPreviewSession = session;
            mState.mStartingPreview = false;
            mSessionActive = true;
            // session is configured,
            // we now need to start the camera preview
            startGrabbingFrames();
        }

        @Override
        public void onReady(CameraCaptureSession session) {
            super.onReady(session);
            Logger.d(Camera2Manager.this, "Session is now ready");
        }
    }

    private Camera2CaptureSessionCallback mSessionCallback = new Camera2CaptureSessionCallback();

    /**
     * Camera constructor. To create a camera handler, you must specify device manager (which contains
     * information about current device, camera preferred resolutions and other parameters),
     * accelerometer manager (which provides information about device motion), camera delegate
     * and camera settings.
     *
     * @param deviceManager  device manager description which contains proper metrics for the device.
     * @param accelManager   accelerometer manager which provides device motion information.
     * @param cameraDelegate delegate for camera which will receive every camera event.
     * @param settings       camera settings.
     */
    public Camera2Manager(DeviceManager deviceManager, AccelerometerManager accelManager, CameraListener cameraDelegate, CameraSettings settings) {
        // remember the references
        mDeviceManager = deviceManager;
        mAccelManager = accelManager;
        mCameraDelegate = cameraDelegate;
        mCameraSettings = settings;
        mSlaveAccelerometerDelegate = settings.getSlaveAccelerometerDelegate();

        // The accelerometer manager and the delegate are required. Settings fall back to defaults.
        if (mAccelManager == null) {
            throw new NullPointerException("Camera manager requires accelerometer manager and camera strategy factory to be non-null");
        }

        if (mCameraDelegate == null) {
            throw new NullPointerException("Camera delegate can't be null.");
        }

        if (mCameraSettings == null) {
            mCameraSettings = new CameraSettings();
        }

        // set self as delegate for accel manager
        mAccelManager.setAccelerometerDelegate(this);

        // cache Camera thread queues
        mCameraQueue = CameraThreadHolder.INSTANCE.getCameraQueue();
        // Both queues come from the shared holder, so every instance uses the same two threads.
        mCameraFrameQueue = CameraThreadHolder.INSTANCE.getCameraFrameQueue();
        mUIQueue = new MainQueue();
    }

    /**
     * Camera close method which must be called when GC is about to collect this
     * {@link Camera2Manager} to ensure all resources have been freed.
     */
    @Override
    protected void finalize() throws Throwable {
        // dispose() does nothing on a second call, so this is harmless after an explicit dispose.
        dispose();
        super.finalize();
    }

    /**
     * Disposes the camera.
     */
    @Override
    public void dispose() {
        // dispose only if not already disposed
        if (!mDisposed) {
            // With mCameraQueue null, onSurfaceTextureDestroyed releases the texture at once
            // instead of posting a job. With mAccelManager null, new frames report the device as
            // moving.
            mCameraQueue = null;
            mAccelManager = null;
            mCameraSettings = null;
            mUIQueue = null;
            mOpenedCameraType = null;
            mDeviceManager = null;
            mDisposed = true;

            // ensure closing of image reader
            if (mImageReader != null) {
                // The reader can still be open if images outlived stopPreview.
                Logger.i(this, "Late closing ImageReader");
                mImageReader.close();
                mImageReader = null;
            }
        }
    }

    /**
     * Private method which will calculate destination metering rectangle from source metering rectangle
     * located in [-1000, 1000]^2 to absolute measurements located in current scaler crop region.
     *
     * @param sourceRect source metering rectangle located in [-1000, 1000]^2 world.
     * @return absolute metering rectangle, located in current metering region. This is the rectangle
     * that can be used in CaptureRequest.
     */
    private Rect calcAbsoluteMeteringArea(Rect sourceRect) {
        // allRange = [-1000, 1000]x[-1000,1000]
        // currentRange = selectedMeteringArea x cropRegion
        float fLeft = (sourceRect.left + 1000) / 2000.0f;
        float fRight = (sourceRect.right + 1000) / 2000.0f;
        float fTop = (sourceRect.top + 1000) / 2000.0f;
        float fBottom = (sourceRect.bottom + 1000) / 2000.0f;
        //Use cropped dimensions
        int left = mActiveScalerCropRegion.left + Math.round(fLeft * mActiveScalerCropRegion.width());
        int right = mActiveScalerCropRegion.left + Math.round(fRight * mActiveScalerCropRegion.width());
        int top = mActiveScalerCropRegion.top + Math.round(fTop * mActiveScalerCropRegion.height());
        int bottom = mActiveScalerCropRegion.top + Math.round(fBottom * mActiveScalerCropRegion.height());
        return new Rect(left, top, right, bottom);
    }

    /**
     * Close the given image and attempt to proceed with new frame capture
     *
     * @param image frame to be returned to queue
     */
    public void closeImage(Image image) {
        // Every acquired image must pass through here exactly once, so that mNumImagesAlive
        // matches the images held.
        image.close();
        int numImagesAlive = mNumImagesAlive.decrementAndGet();
        Logger.v(this, "[close] Active images: {}", numImagesAlive);
        // Once stopPreview has closed the device, the last returned image closes the reader.
        if (numImagesAlive == 0 && mState.mCanCloseImageReader.get()) {
            Logger.i(this, "Closing image reader");
            // we can close image reader now!
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
        } else if (!mState.mClosingCamera.get()) {
            // Otherwise each returned image requests one new capture, keeping up to
            // kMaxFramesInQueue in flight. Nothing is requested while stopPreview is closing the
            // camera.
            captureFrameForRecognition();
        }
    }

    /**
     * Submits a single capture request for grabbing a frame into the image reader.
     */
    private void captureFrameForRecognition() {
        try {
            // The session is null after stopPreview or a failed configuration.
            if (mPreviewSession == null) {
                Logger.v(this, "Session is already closed. Cannot capture another frame for recognition.");
                return;
            }
            Logger.v(this, "Capturing another frame for recognition. Currently alive images: {}", mNumImagesAlive.get());
            // A single capture with mFrameRequest, the only request that targets the image reader.
            // No per-capture callback is attached.
            mPreviewSession.capture(mFrameRequest, null, mCameraQueue.getHandler());
        } catch (Exception e) {
            Logger.e(this, e, "Failed to capture frame for recognition");
        }
    }

    /**
     * Choose the best possible preview size which is closest to
     * requested aspect ration? Preview size must allow us to create buffers in YUV_420_888 format.
     */
    protected Size choosePreviewSize(CameraCharacteristics characteristics, Context context) {
        // start by obtaining the stream configuration map
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Throws instead of falling back. The exception is not caught in openCamera; it reaches
        // startPreview's job, which reports it through the startup callback.
        if (map == null) {
            // this is a bug in device, as all API 21 devices must have this!
            throw new RuntimeException("Unable to obtain scaler stream configuration map. This is a bug in device!");
        }

        // check that YUV_420_888 is present as output format
        boolean yuv888present = false;
        for (int i : map.getOutputFormats()) {
            if (i == ImageFormat.YUV_420_888) {
                yuv888present = true;
                break;
            }
        }

        // breaking API 21 here, this format MUST be present in API 21
        // and if it is not, then there is a bug in Android system
        if (!yuv888present) {
            throw new RuntimeException("Expected preview format not supported!");
        }

        // ok, let's try to pick the proper preview size.
        Size chosenPreviewSize;
        Size[] allSizes = map.getOutputSizes(ImageFormat.YUV_420_888);
        // The first listed size is the starting candidate. It is kept if no later size does
        // better.
        chosenPreviewSize = allSizes[0];

        // if requested resolution is configured as max available,
        // then just take the maximal size which is supported by the camera
        if (mCameraSettings.getVideoResolutionPreset() == VideoResolutionPreset.VIDEO_RESOLUTION_MAX_AVAILABLE) {
            Logger.i(this, "Attempting to use highest possible resolution!");
            // Area is compared with a strict >, so the first of several equal-area sizes is kept.
            int largestSize = chosenPreviewSize.getHeight() * chosenPreviewSize.getWidth();
            for (int i = 1; i < allSizes.length; ++i) {
                Logger.d(this, "Available preview size is {}", allSizes[i]);
                int candidateSize = allSizes[i].getWidth() * allSizes[i].getHeight();
                if (candidateSize > largestSize) {
                    largestSize = candidateSize;
                    chosenPreviewSize = allSizes[i];
                }
            }
        } else {
            // check whether current device has some hack for some camera configuration,
            // otherwise just use the default given in device manager
            CameraStrategy.PreviewSize deviceSpecificPreviewSize = null;
            // A device-specific size exists only for back or front lenses, and is used only with
            // the DEFAULT preset.
            Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);

            if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                deviceSpecificPreviewSize = mDeviceManager.getOptimalBackFacingPreviewSize();
            } else if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                deviceSpecificPreviewSize = mDeviceManager.getOptimalFrontFacingPreviewSize();
            }

            if (mCameraSettings.getVideoResolutionPreset() == VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT && deviceSpecificPreviewSize != null) {
                // device provided us with custom preferred preview size, so we just return it
                chosenPreviewSize = new Size(deviceSpecificPreviewSize.getWidth(), deviceSpecificPreviewSize.getHeight());
                Logger.i(this, "This device will use special preview size because normal default appears to be buggy", chosenPreviewSize);
            } else {
                // no special hacks, use the default solution

                // calculate what is requested aspect ratio
                // use screen orientation for calculating aspect ratio
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point screenSize = new Point();
                display.getSize(screenSize);
                // Orientation does not matter: the ratio is always longer side over shorter side.
                // For example, 1080x2340 gives 2340 / 1080 ≈ 2.17.
                int longerSide = screenSize.x;
                int shorterSide = screenSize.y;
                if (shorterSide > longerSide) {
                    longerSide = screenSize.y;
                    shorterSide = screenSize.x;
                }

                // The DEFAULT preset follows the display ratio; every other preset uses 16:9.
                double aspectRatio;
                if (mCameraSettings.getVideoResolutionPreset() == VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT) {
                    // if default preset is given, convert display ratio to camera frame ratio
                    aspectRatio = ((double) longerSide) / ((double) shorterSide);
                } else {
                    // all other given presets have 16:9 ratio always!
                    aspectRatio = 16.0 / 9.0;
                }

                Logger.i(this, "Expected camera frame aspect ratio is {}", aspectRatio);

                // we'll attempt to find a size with most similar dimensions
                // to the requested dimensions
                long requestedPixels = mCameraSettings.getVideoResolutionPreset().getIdealHeight();
                // The requested area is width times ideal height. For example, an ideal height of
                // 1080 at 16:9 gives a width of 1920 and 1920 * 1080 = 2073600 requested pixels.
                requestedPixels = Math.round(requestedPixels * aspectRatio);
                Logger.i(this, "Attempting to choose resolution most similar to {}x{} (screen is {}x{})", requestedPixels, mCameraSettings.getVideoResolutionPreset().getIdealHeight(), longerSide, shorterSide);

                requestedPixels *= mCameraSettings.getVideoResolutionPreset().getIdealHeight();

                double selectedSizeCompatibility = calcSizeCompatibility(chosenPreviewSize, aspectRatio, requestedPixels);

                for (int i = 1; i < allSizes.length; ++i) {
                    Logger.d(this, "Available preview size is {}", allSizes[i]);
                    double currentSizeCompatibility = calcSizeCompatibility(allSizes[i], aspectRatio, requestedPixels);
                    Logger.v(this, "Compatibility for size {} is {}", allSizes[i], currentSizeCompatibility);

                    // The lowest score wins. Sizes at or below the minimum allowed resolution
                    // score infinity and never replace the candidate, so if all of them do,
                    // allSizes[0] is kept.
                    if (currentSizeCompatibility < selectedSizeCompatibility) {
                        selectedSizeCompatibility = currentSizeCompatibility;
                        chosenPreviewSize = allSizes[i];
                    }
                }
            }
        }

        Logger.i(this, "For preset {}, selected preview size is {}", mCameraSettings.getVideoResolutionPreset(), chosenPreviewSize);
        Logger.i(this, "Output stall duration is {}", map.getOutputStallDuration(ImageFormat.YUV_420_888, chosenPreviewSize));
        Logger.i(this, "Output min frame duration is {}", map.getOutputMinFrameDuration(ImageFormat.YUV_420_888, chosenPreviewSize));

        return chosenPreviewSize;
    }

    /**
     * Returns true if camera of given type has autofocus, i.e. it is not a fixed lens camera.
     */
    public static boolean doesCameraHaveAutofocus(Context context, CameraType type) {
        // Returns false when the camera manager, a matching camera or its characteristics cannot
        // be obtained.
        CameraManager cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            Logger.e(Camera2Manager.class, "Cannot obtain camera manager from context!");
            return false;
        }
        try {
            String cameraId = getCameraId(cameraManager, type);
            if (cameraId == null) {
                Logger.e(Camera2Manager.class, "Cannot obtain information for camera type {}", type);
                return false;
            }
            Float minimumFocusDistance = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
            boolean isFixedLens = false;
            if (minimumFocusDistance != null) {
                Logger.i(Camera2Manager.class, "{} minimum focus distance: {}", type, minimumFocusDistance);
                // A minimum focus distance of 0 means fixed focus. A missing value counts as
                // autofocus.
                isFixedLens = minimumFocusDistance == 0.0f;
            }
            return !isFixedLens;
        } catch (CameraAccessException e) {
            // camera is not accessible, report no autofocus
        }
        return false;
    }

    /**
     * Returns true if camera of given type supports Camera2 API at a level higher than legacy.
     */
    public static boolean isCamera2NativelySupported(Context context, CameraType type) throws CameraAccessException {
        CameraManager cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            Logger.e(Camera2Manager.class, "Cannot obtain camera manager from context!");
            return false;
        }
        String cameraId = getCameraId(cameraManager, type);
        if (cameraId == null) {
            Logger.e(Camera2Manager.class, "Cannot obtain information for camera type {}", type);
            return false;
        }
        Integer hardwareLevel = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (hardwareLevel == null) {
            Logger.d(Camera2Manager.class, "Supported hardware level is 'null'");
            return false;
        }
        String levelName = hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL ? "full"
                : hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED ? "limited" : "legacy";
        Logger.d(Camera2Manager.class, "Camera 2 supported HW level is '{}'", levelName);
        // Any hardware level other than LEGACY counts as native support.
        return hardwareLevel != CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }

    /**
     * Returns the ID of the first back or front camera that fits the type, or null. An
     * inaccessible camera is skipped, but any other error from the device aborts the whole lookup
     * with null.
     */
    private static String getCameraId(CameraManager manager, CameraType type) {
        String cameraToOpen = null;
        try {
            // obtain list of camera ID's
            String[] cameraIds = manager.getCameraIdList();

            int bestFrontFacingCamera = -1;
            int bestBackFacingCamera = -1;

            for (int i = 0; i < cameraIds.length; ++i) {
                // go through all cameras and pick the one which fits the requirements
                try {
                    // obtain camera characteristics
                    // this might throw an exception so be prepared to catch it
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraIds[i]);

                    // check facing of the camera
                    Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    // A camera without facing info makes the whole lookup return null, not just
                    // skip this camera.
                    if (lensFacing == null) {
                        // very weird bug in device - it should be here for each available camera
                        Logger.w(Camera2Manager.class, "Obtained null value for lens facing info. This is a bug in device!");
                        return null;
                    } else {
                        switch (lensFacing) {
                            case CameraCharacteristics.LENS_FACING_FRONT:
                                // cache the first front facing camera
                                if (bestFrontFacingCamera == -1) {
                                    bestFrontFacingCamera = i;
                                }
                                break;
                            case CameraCharacteristics.LENS_FACING_BACK:
                                // cache the first back facing camera
                                if (bestBackFacingCamera == -1) {
                                    bestBackFacingCamera = i;
                                }
                                break;
                            // ignore external cameras
                        }
                    }
                } catch (CameraAccessException e) {
                    // device is not accessible, ignore it
                    Logger.e(Camera2Manager.class, e, "Unable to access camera with ID " + cameraIds[i] + ". Skipping it...");
                } catch (AssertionError e) {
                    Logger.w(Camera2Manager.class, "There was assertion error when calling getCameraCharacteristics. This is probably a bug in device!");
                    return null;
                } catch (NullPointerException e) {
                    Logger.w(Camera2Manager.class, "There was a NullPointerException when calling getCameraCharacteristics. This is probably a bug in device!");
                    return null;
                } catch (NumberFormatException e) {
                    Logger.w(Camera2Manager.class, "There was a NumberFormatException when calling getCameraCharacteristics. This is probably a bug in device!");
                    return null;
                } catch (Throwable unhandled) {
                    Logger.w(Camera2Manager.class, unhandled, "There was unhandled exception when calling getCameraCharacteristics. This is probably a bug in device!");
                    return null;
                }
            }


            // CAMERA_DEFAULT prefers the back camera and falls back to the front one. The other
            // types never fall back.
            if (type == CameraType.CAMERA_DEFAULT) {
                if (bestBackFacingCamera > -1) {
                    cameraToOpen = cameraIds[bestBackFacingCamera];
                } else if (bestFrontFacingCamera > -1) {
                    cameraToOpen = cameraIds[bestFrontFacingCamera];
                }
            } else if (type == CameraType.CAMERA_BACKFACE) {
                if (bestBackFacingCamera > -1) {
                    cameraToOpen = cameraIds[bestBackFacingCamera];
                }
            } else if (type == CameraType.CAMERA_FRONTFACE) {
                if (bestFrontFacingCamera > -1) {
                    cameraToOpen = cameraIds[bestFrontFacingCamera];
                }
            }
        } catch (AssertionError e) {
            Logger.w(Camera2Manager.class, "There was assertion error when calling getCameraIdList. This is probably a bug in device!");
            return null;
        } catch (NullPointerException e) {
            Logger.w(Camera2Manager.class, "There was a NullPointerException when calling getCameraIdList. This is probably a bug in device!");
            return null;
        } catch (NumberFormatException e) {
            Logger.w(Camera2Manager.class, "There was a NumberFormatException when calling getCameraIdList. This is probably a bug in device!");
            return null;
        } catch (Throwable unhandled) {
            Logger.w(Camera2Manager.class, unhandled, "There was unhandled exception when calling getCameraIdList. This is probably a bug in device!");
            return null;
        }
        return cameraToOpen;
    }

    /**
     * Creates the image reader and the capture session for the opened camera and the available surface.
     * Does nothing if camera, surface or preview size is not yet available.
     */
    private void localStartPreview() {
        // Stays set until the session is configured or fails, so the several callers (onOpened and
        // the surface callbacks) start only one session at a time.
        if (mState.mStartingPreview) {
            Logger.i(this, "Preview is already starting... Ignoring this call...");
            return;
        }
        // The three inputs arrive independently: the device from onOpened, the surface from the
        // surface callbacks, and the size from openCamera. Whichever arrives last starts the
        // preview.
        if (mCameraDevice != null && mCameraSurface != null && mPreviewSize != null) {
            try {
                mState.mStartingPreview = true;
                Surface previewSurface;
                // TextureView path: the buffer size is set before the Surface is created, so the
                // preview stream uses mPreviewSize.
                if (mCameraSurface.getSurfaceTexture() != null) {
                    mCameraSurface.getSurfaceTexture().setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                    previewSurface = new Surface(mCameraSurface.getSurfaceTexture());
                } else {
                    // surface holder size must be changed on UI thread
                    mUIQueue.postJob(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d(Camera2Manager.this, "Setting surface holder fixed size to {}", mPreviewSize);
                            mCameraSurface.getSurfaceHolder().setFixedSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                        }
                    });
                    // SurfaceHolder path: the surface is used right away, while its fixed size is
                    // applied later on the UI thread.
                    previewSurface = mCameraSurface.getSurfaceHolder().getSurface();
                }

                // YUV_420_888 at the preview size, holding at most kMaxFramesInQueue images. Its
                // listener runs on the frame queue.
                // The previous reader is closed only when none of its images is still held.
                if (mImageReader != null && mNumImagesAlive.get() == 0) {
                    mImageReader.close();
                }
                mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888, kMaxFramesInQueue);
                mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mCameraFrameQueue.getHandler());
                // The pool size matches the reader's maxImages, giving one frame object per image
                // that can be held.
                mCamera2FramePool = new Camera2FramePool(kMaxFramesInQueue, mCameraSettings.getCameraFrameFactory());

                List<Surface> surfaces = new ArrayList<>();
                surfaces.add(previewSurface);
                surfaces.add(mImageReader.getSurface());

                // The repeating preview request targets only the preview surface. The reader
                // appears only in mFrameRequest, built by setupFrameRequest.
                mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                mPreviewBuilder.addTarget(previewSurface);
                mSessionActive = false;
                // Session callbacks run on the control queue. onConfigured goes on to
                // startGrabbingFrames.
                mCameraDevice.createCaptureSession(surfaces, mSessionCallback, mCameraQueue.getHandler());
            } catch (CameraAccessException e) {
                mState.mStartingPreview = false;
                mCameraStartupCallback.onExceptionCaught(e);
            }
            return;
        }
        Logger.w(this, "Cannot start preview. CameraDevice: {}, CameraSurface: {}, PreviewSize: {}", mCameraDevice, mCameraSurface, mPreviewSize);
    }

    /**
     * The most important method of camera handler which selects best suitable camera size and opens it.
     */
    private void openCamera() {
        // check if we have already enqueued a request for opening the camera
        if (!mState.mOpeningCamera.compareAndSet(false, true)) {
            // Another open is already in progress, so this call returns without touching any
            // device.
            Logger.i(this, "Camera is already being opened.");
            return;
        }

        // obtain current camera manager from device manager
        CameraManager cameraManager = (CameraManager) mDeviceManager.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            // obtain list of camera ID's
            String[] cameraIds = cameraManager.getCameraIdList();
            String frontFacingCamera = null;
            String backFacingCamera = null;
            Boolean isBackFocusable = null;
            Boolean isFrontFocusable = null;
            int frontSideOrientation = -1;
            int backSideOrientation = -1;

            // For each facing, the first camera wins unless it has fixed focus and a later one has
            // autofocus. A missing facing or orientation throws and fails the whole open.
            for (String candidate : cameraIds) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(candidate);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing == null) {
                    // very weird bug in device - it should be here for each available camera
                    throw new RuntimeException("Device returned null " +
                            "for lens facing of camera '" + candidate + "'. " +
                            "This is a bug in device, as it does not implement " +
                            "Camera API as it is supposed to.");
                }

                if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    if (frontFacingCamera == null) {
                        // this is the device facing front side
                        Integer frontFacingOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                        if (frontFacingOrientation == null) {
                            throw new RuntimeException("Device returned null " +
                                    "for sensor orientation of camera '" + candidate + "'. " +
                                    "This is a bug in device, as it does not implement " +
                                    "Camera API as it is supposed to.");
                        }
                        frontSideOrientation = frontFacingOrientation;
                        Logger.i(this, "Front facing orientation is {}", frontSideOrientation);

                        // check whether the camera is focusable
                        Float minimumFocusDistance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
                        isFrontFocusable = (minimumFocusDistance != null && minimumFocusDistance != 0);
                        frontFacingCamera = candidate;
                    } else {
                        // isFrontFocusable is never null here, because it is set together with
                        // frontFacingCamera.
                        if (isFrontFocusable) {
                            // current front facing camera with autofocus is already selected
                            Logger.w(this, "Handling multiple front cameras with autofocus currently not supported! Will use the first found '{}'", frontFacingCamera);
                        } else {
                            Float minimumFocusDistance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
                            if (minimumFocusDistance != null && minimumFocusDistance != 0) {
                                // previous front facing camera wasn't autofocus, but this one is
                                // so we prefer it to existing

                                // this is the device facing front side
                                Integer frontFacingOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                                if (frontFacingOrientation == null) {
                                    throw new RuntimeException("Device returned null " +
                                            "for sensor orientation of camera '" + candidate + "'. " +
                                            "This is a bug in device, as it does not implement " +
                                            "Camera API as it is supposed to.");
                                }
                                frontSideOrientation = frontFacingOrientation;
                                Logger.i(this, "Front facing orientation is {}", frontSideOrientation);

                                isFrontFocusable = true;
                                frontFacingCamera = candidate;
                            }
                        }
                    }
                } else if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    if (backFacingCamera == null) {
                        // handle back facing camera
                        Integer backFacingOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                        if (backFacingOrientation == null) {
                            throw new RuntimeException("Device returned null " +
                                    "for sensor orientation of camera '" + candidate + "'. " +
                                    "This is a bug in device, as it does not implement " +
                                    "Camera API as it is supposed to.");
                        }
                        backSideOrientation = backFacingOrientation;
                        Logger.i(this, "Back facing orientation is {}", backSideOrientation);

                        // check whether the camera is focusable
                        Float minimumFocusDistance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
                        isBackFocusable = (minimumFocusDistance != null && minimumFocusDistance != 0);
                        backFacingCamera = candidate;
                    } else {
                        if (isBackFocusable) {
                            // current back facing camera with autofocus is already selected
                            Logger.w(this, "Handling multiple back cameras with autofocus currently not supported. Will use the first found '{}'", backFacingCamera);
                        } else {
                            Float minimumFocusDistance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
                            if (minimumFocusDistance != null && minimumFocusDistance != 0) {
                                // previous back facing camera wasn't autofocus, but this one is
                                // so we prefer it to existing

                                // this is the device facing back side
                                Integer backFacingOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                                if (backFacingOrientation == null) {
                                    throw new RuntimeException("Device returned null " +
                                            "for sensor orientation of camera '" + candidate + "'. " +
                                            "This is a bug in device, as it does not implement " +
                                            "Camera API as it is supposed to.");
                                }
                                backSideOrientation = backFacingOrientation;
                                Logger.i(this, "Back facing orientation is {}", backSideOrientation);

                                isBackFocusable = true;
                                backFacingCamera = candidate;
                            }
                        }
                    }
                }
            }

            // check the hint of calling camera
            String cameraToOpen = null;

            // On every failing path mOpenedCameraType is reset to null before throwing, so
            // getOpenedCameraType never names a camera that was not selected.
            if (mCameraSettings.getCameraType() == CameraType.CAMERA_DEFAULT) {
                if (backFacingCamera != null) {
                    // use back facing camera
                    mOpenedCameraType = CameraType.CAMERA_BACKFACE;
                    cameraToOpen = backFacingCamera;
                    mCameraSensorOrientation = backSideOrientation;
                } else {
                    // no back facing camera available, will try with front facing
                    mOpenedCameraType = CameraType.CAMERA_FRONTFACE;
                    cameraToOpen = frontFacingCamera;
                    mCameraSensorOrientation = frontSideOrientation;
                }

                if (cameraToOpen == null) {
                    mOpenedCameraType = null;
                    throw new RuntimeException("Device does not have cameras!");
                }
            } else if (mCameraSettings.getCameraType() == CameraType.CAMERA_BACKFACE) {
                mOpenedCameraType = CameraType.CAMERA_BACKFACE;
                cameraToOpen = backFacingCamera;
                mCameraSensorOrientation = backSideOrientation;

                if (cameraToOpen == null) {
                    mOpenedCameraType = null;
                    throw new RuntimeException("Device does not have back facing camera!");
                }
            } else if (mCameraSettings.getCameraType() == CameraType.CAMERA_FRONTFACE) {
                mOpenedCameraType = CameraType.CAMERA_FRONTFACE;
                cameraToOpen = frontFacingCamera;
                mCameraSensorOrientation = frontSideOrientation;

                if (cameraToOpen == null) {
                    mOpenedCameraType = null;
                    throw new RuntimeException("Device does not have front facing camera!");
                }
            }

            Logger.i(this, "Selected camera ID is {}", cameraToOpen);
            // This is null only if the settings carry a camera type other than the three handled
            // above.
            if(cameraToOpen != null) {
                // obtain minimum focus distance from characteristics to eliminate fixed lens cameras
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraToOpen);
                Float minimumFocusDistance = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
                boolean isFixedLens = false;
                if (minimumFocusDistance != null) {
                    Logger.v(this, "Minimum focus distance: {}", minimumFocusDistance);
                    // Same rule as doesCameraHaveAutofocus: 0 means fixed focus, and a missing
                    // value counts as autofocus.
                    isFixedLens = minimumFocusDistance == 0.0f;
                }

                // Needed by getScalerCropRegionForZoomLevel. A missing value fails the open.
                mActiveSensorArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                if (mActiveSensorArraySize == null) {
                    throw new RuntimeException("Unable to obtain sensor active array size. This is a bug in device!");
                } else {
                    Logger.i(this, "Sensor active array size: {}x{}", mActiveSensorArraySize.width(), mActiveSensorArraySize.height());
                }
                // Maximum digital zoom. For example, 4.0 lets the crop shrink to a quarter of the
                // active width and height.
                Float maxDigitalZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                if (maxDigitalZoom == null) {
                    throw new RuntimeException("Unable to obtain max digital zoom value. This is a bug in device!");
                } else {
                    mMaxActiveToCropRegionRatio = maxDigitalZoom;
                    Logger.i(this, "Maximum digital zoom: {}", mMaxActiveToCropRegionRatio);
                }

                mAutofocusSupported = !isFixedLens;

                // check optical image stabilization settings
                int[] imageStabilizationModes = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
                if (imageStabilizationModes != null) {
                    for (int ois : imageStabilizationModes) {
                        if (ois == CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                            mOISSupported = true;
                            break;
                        }
                    }
                }
                Logger.i(this, "Optical image stabilisation supported: {}", mOISSupported);


                // Vendor keys are queried only on Samsung devices. An unknown key throws
                // IllegalArgumentException, which is treated as unsupported.
                if (SamsungUtils.isSamsungDevice()) {
                    // check samsung phase af settings
                    try {
                        Boolean samsungPaf = cameraCharacteristics.get(SamsungCameraCharacteristics.PHASE_AF_INFO_AVAILABLE);
                        if (samsungPaf != null) {
                            // When DeviceManager reports phase AF as buggy, it stays disabled even
                            // though the camera reports it.
                            if (samsungPaf && mDeviceManager.isPhaseAutofocusBuggy()) {
                                Logger.i(this, "Samsung Phase AF is supported, but buggy on this device. Will not enabled it!");
                                samsungPaf = Boolean.valueOf(false);
                            }
                            mSamsungPhaseAFSupported = samsungPaf;
                        }
                    } catch (IllegalArgumentException ex) {
                        // Samsung field wasn't found, this isn't Samsung but Samsung API is used
                        // set to false to avoid further checks
                        Logger.i(this, "Unable to query device for PAF availability");
                        mSamsungPhaseAFSupported = false;
                    }
                    Logger.i(this, "Samsung Phase AF supported: {}", mSamsungPhaseAFSupported);

                    // check samsung picture mode settings
                    try {
                        int[] imageStabilizationSamsungModes = cameraCharacteristics.get(SamsungCameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION_OPERATION_MODE);
                        if (imageStabilizationSamsungModes != null) {
                            // When a 0 mode is listed, startGrabbingFrames sets that same 0 value
                            // as the operation mode.
                            for (int ois : imageStabilizationSamsungModes) {
                                // 0 is the picture operation mode
                                if (ois == 0) {
                                    mSamsungOISPictureModeSupported = true;
                                    break;
                                }
                            }
                        }
                    } catch (IllegalArgumentException ex) {
                        // Samsung field wasn't found, this isn't Samsung but Samsung API is used
                        // set to false to avoid further checks
                        Logger.i(this, "Unable to query device for OIS operation mode availability");
                        mSamsungPhaseAFSupported = false;
                    }
                    Logger.i(this, "Samsung optical image stabilisation picture mode supported: {}", mSamsungOISPictureModeSupported);
                }

                Integer maxAFRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                Integer maxAERegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                Integer maxAWBRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                // All three counts are required, because setMeteringAreas sizes its arrays from
                // them.
                if (maxAFRegions != null && maxAERegions != null && maxAWBRegions != null) {
                    mMaxAFRegions = maxAFRegions;
                    mMaxAERegions = maxAERegions;
                    mMaxAWBRegions = maxAWBRegions;
                    Logger.i(this, "Max AF regions: {}, Max AE regions: {}, Max AWB regions: {}", mMaxAFRegions, mMaxAERegions, mMaxAWBRegions);
                } else {
                    throw new RuntimeException("Unable to obtain max number of regions for AF, AE and AWB. This is a bug in device!");
                }

                Boolean isTorchAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (isTorchAvailable != null) {
                    mTorchSupported = isTorchAvailable;
                } else {
                    throw new RuntimeException("Unable to obtain information about LED torch availability. This is a bug in device!");
                }

                Logger.i(this, "Camera has fixed lens: {}", isFixedLens);
                // Checked after all characteristics are read, but before the preview size is
                // chosen or the camera is opened.
                if (isFixedLens && mCameraSettings.shouldCrashIfAutofocusNotSupported()) {
                    throw new AutoFocusRequiredButNotSupportedException("Autofocus is required, but not supported on this device");
                }

                Logger.i(this, "Camera sensor orientation is {}", mCameraSensorOrientation);

                // query the manager for chosen preview size
                mPreviewSize = choosePreviewSize(cameraCharacteristics, mDeviceManager.getContext());
                // The startup callback learns the preview size before the camera is opened.
                mCameraStartupCallback.onCameraPreviewSizeChosen(mPreviewSize.getWidth(), mPreviewSize.getHeight());

                // open the selected camera
                Logger.i(this, "Opening camera '{}'", cameraToOpen);
                // Device callbacks run on the control queue. The opening flag stays set until one
                // of them fires.
                cameraManager.openCamera(cameraToOpen, mCameraStateCallback, mCameraQueue.getHandler());
            } else {
                throw new RuntimeException("Unable to select camera. External cameras are currently not supported.");
            }
        } catch (CameraAccessException e) {
            // RuntimeExceptions thrown above are not caught here; they reach the handler in
            // startPreview's job.
            mCameraStartupCallback.onExceptionCaught(e);
        } catch (NullPointerException e) {
            Logger.e(this, e, "Camera2 API not supported on this device: {}", DeviceManager.getDeviceInfo());
            mCameraStartupCallback.onExceptionCaught(e);
        } catch (SecurityException e) {
            Logger.e(this, e, "User has not granted permission to use camera!");
            mCameraStartupCallback.onExceptionCaught(e);
        }
    }

    /**
     * Calculate a measure of compatibility between desired pixel count and desired aspect ratio
     * and current preview size pixels count and aspect ratio. Lower the compatibility score, the better.
     *
     * @param previewSize preview size for which we should check compatibility
     * @param roundedAspectRation desired aspect ratio
     * @param requestedPixels desired pixels count
     * @return compatibility score for given preview size.
     */
    private double calcSizeCompatibility(Size previewSize, double roundedAspectRation, long requestedPixels) {
        // discard sizes which are not above the minimum allowed resolution
        if ( previewSize.getHeight() * previewSize.getWidth() > mCameraSettings.getMinAllowedVideoResolution() ) {
            // calculate similarity in resolution
            double pixelsFactor = Math.abs(
                    (previewSize.getWidth() * previewSize.getHeight())
                            / ((double) requestedPixels) - 1.0)
                    * /*forcing aspect ratio to be more important than resolution*/ 1200.0;

            // Example with a 1920x1080 request (2073600 px, ratio 1.778). 1280x720 scores |0.444 -
            // 1| * 1200 ≈ 667, plus 0 for the ratio. 1920x1440 scores ≈ 400 plus |1.333 - 1.778| *
            // 1100 ≈ 489, for a total of ≈ 889. So 1280x720 wins.
            double aspectRatiosFactor = Math.abs((double) previewSize.getWidth() / previewSize.getHeight() - roundedAspectRation) * 1100.0;

            return aspectRatiosFactor + pixelsFactor;
        } else {
            // treat any lower resolution as not compatible at all
            return Double.POSITIVE_INFINITY;
        }
    }

    /**
     * Switches autofocus back to continuous picture mode and resubmits the repeating request.
     */
    private void resumeContinuousAutofocus() {
        try {
            // Called from the capture callback after a triggered scan ends. The frame request is
            // rebuilt so recognition captures carry the same AF mode.
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            setupFrameRequest();
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), mCaptureCallback, mCameraQueue.getHandler());
            mState.mContinuousAutofocusEnabled.set(true);
        } catch (Exception e) {
            Logger.w(this, e, "Failed to resume continuous autofocus");
        }
    }

    /**
     * Setup capture request used for grabbing frames.
     */
    private void setupFrameRequest() {
        // Must follow every builder change before mFrameRequest is used again, so recognition
        // captures carry the same settings as the preview. The reader target is removed right
        // after building, which keeps it out of the repeating request.
        if (mImageReader != null) {
            // we want frame data!
            mPreviewBuilder.addTarget(mImageReader.getSurface());
            mFrameRequest = mPreviewBuilder.build();
            // but don't keep it for most requests
            mPreviewBuilder.removeTarget(mImageReader.getSurface());
        }
    }

    /**
     * This method is called to trigger grabbing frames.
     * After issuing this request, frames will be captured into the image buffer
     * and into the preview texture, if available.
     */
    private void startGrabbingFrames() {
        // ensure that device is not about to be stopped
        if (mCameraDevice != null && mPreviewSession != null && !mState.mShouldImmediatelyCloseCamera.get()) {
            // Skipped if stopPreview has already asked for the camera to close.
            try {
                // Auto focus should be continuous for camera preview.
                mPreviewBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                // Fixed-focus cameras get AF off; all others run continuous picture AF.
                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, mAutofocusSupported ? CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE : CaptureRequest.CONTROL_AF_MODE_OFF);
                mPreviewBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                mPreviewBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);

                if (mSamsungPhaseAFSupported) {
                    Logger.d(this, "Activating Samsung Phase AF");
                    mPreviewBuilder.set(SamsungCaptureRequest.PHASE_AF_MODE, 1);
                }

                if (mOISSupported) {
                    Logger.d(this, "Activating optical image stabilisation");
                    mPreviewBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON);

                    if (mSamsungOISPictureModeSupported) {
                        Logger.d(this, "Activating Samsung picture mode for optical image stabilisation");
                        mPreviewBuilder.set(SamsungCaptureRequest.LENS_OPTICAL_STABILIZATION_OPERATION_MODE, 0);
                    }
                }

                // Writes 0.2 into the settings object, so the value remains for later sessions
                // that use the same settings.
                if (mCameraSettings.shouldOptimizeForNearScan() && mCameraSettings.getInitialZoomLevel() == 0f) {
                    // if inital zoom level has not been set, but optimization for near scan is chosen,
                    // we will set the zoom level to 0.2
                    mCameraSettings.setInitialZoomLevel(0.2f);
                }

                // calculate the crop region for the initial zoom level
                mActiveScalerCropRegion = getScalerCropRegionForZoomLevel(mCameraSettings.getInitialZoomLevel());
                Logger.i(this, "Initial zoom level: {}", mCameraSettings.getInitialZoomLevel());

                // The crop region is kept so metering areas can be mapped into it later.
                mPreviewBuilder.set(CaptureRequest.SCALER_CROP_REGION, mActiveScalerCropRegion);

                // Finally, we start displaying the camera preview.
                mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), mCaptureCallback, mCameraQueue.getHandler());
                mState.mFrameGrabbingPaused = false;

                // The accelerometer starts only once the repeating request is accepted.
                if (mAccelManager != null) {
                    mAccelManager.startAccelerometer();
                }

                // build the capture request
                setupFrameRequest();

                // start capture sequence
                for (int i = 0; i < kMaxFramesInQueue; ++i) {
                    // Primes the chain with kMaxFramesInQueue single captures; after that, each
                    // closeImage requests one more. mFrameRequest was built just above, after
                    // every builder change, so it carries the same controls as the preview.
                    captureFrameForRecognition();
                }

            } catch (CameraAccessException e) {
                Logger.e(this, e, "Failed to start capturing frames");
                mCameraStartupCallback.onExceptionCaught(e);
            } catch (IllegalStateException e) {
                Logger.wtf(this, e, "Camera session was just created and is already invalid?!?");
                mCameraStartupCallback.onExceptionCaught(e);
            }
        }
    }

    /**
     * If the camera has opened, returns true if pixels in image have landscape left orientation
     * (which is the default for most standard camera sensors).
     *
     * Calling this method if the camera hasn't opened will produce unexpected result.
     *
     * @return true if pixels in image have landscape left orientation, false otherwise.
     */
    @Override
    public boolean areOpenedCamerasPixelsLandscapeLeft() {
        // Sensor orientation 270 is the landscape-left case. Before a camera is selected the value
        // is -1, which yields false.
        return mCameraSensorOrientation == 270;
    }

    /**
     * Returns true if the camera has active physical torch which can be toggled.
     *
     * Calling this method if the camera hasn't opened will produce unexpected result.
     *
     * @return whether the camera has physical torch available
     */
    @Override
    public boolean cameraSupportsTorch() {
        return mTorchSupported;
    }

    /**
     * Asynchronously opens the camera and starts the preview.
     * <p/>
     * Implementations must send result of preview startup in {@link CameraStartupCallback#onPreviewStarted()}
     * or return exception in {@link CameraStartupCallback#onExceptionCaught(Throwable)}.
     *
     * @param deviceManager  current device manager.
     * @param settings       current camera settings.
     * @param startupHandler callback which will receive results of
     *                       camera startup.
     */
    @Override
    public void startPreview(DeviceManager deviceManager, CameraSettings settings, CameraStartupCallback startupHandler) {
        // startPreview and stopPreview alternate through this flag; a repeated call is ignored.
        if (mCameraLikeActive) {
            Logger.i(this, "Start preview has already been called. Ignoring this call!");
            return;
        }
        
        // Images from the previous session may have kept the reader open past stopPreview.
        if (mImageReader != null) {
            Logger.i(this, "Detected non-closed ImageReader from previous session. Closing it");
            mImageReader.close();
            mImageReader = null;
        }
        
        Logger.i(this, "Camera2Manager.startPreview");

        mCameraLikeActive = true;
        mCameraStartupCallback = startupHandler;
        mCameraSettings = settings;
        // Fresh state for each session, so onPreviewStarted, torch tracking and AF tracking all
        // start over.
        mState.reset();

        mCameraQueue.postJob(new Runnable() {
            @Override
            public void run() {
                try {
                    openCamera();
                } catch (Throwable e) {
                    // Any throw from openCamera, including device-bug RuntimeExceptions and the
                    // missing-autofocus exception, clears the opening flag and camera type before
                    // it is reported.
                    mState.mOpeningCamera.set(false);
                    mOpenedCameraType = null;
                    mCameraStartupCallback.onExceptionCaught(e);
                }
            }
        });
    }

    /**
     * Stops the preview and waits until the camera has been closed.
     */
    @Override
    public void stopPreview() {
        if (!mCameraLikeActive) {
            Logger.i(this, "Stop preview has already been called. Ignoring this call!");
            return;
        }
        mCameraLikeActive = false;
        // first, close the camera session
        if (mState.mOpeningCamera.get()) {
            // camera is currently being opened...
            // signal that camera should immediately close after opening finishes
            Logger.i(this, "Camera should be closed immediately after opening...");
            // onOpened will close the device as soon as it arrives.
            mState.mShouldImmediatelyCloseCamera.set(true);
        }
        // Set before the job is posted, so closeImage stops requesting captures right away.
        mState.mClosingCamera.set(true);
        Logger.i(this, "Camera2Manager.stopPreview");
        // The caller blocks until the job below has run on the control queue.
        final CountDownLatch latch = new CountDownLatch(1);

        mCameraQueue.postJob(new Runnable() {
            @Override
            public void run() {

                if (mAccelManager != null) {
                    Logger.i(Camera2Manager.this, "Pausing accelerometer");
                    mAccelManager.stopAccelerometer();
                }

                // If the open is still in flight there is no device yet. onOpened closes it later,
                // and mClosingCamera stays set until the next reset().
                if (mCameraDevice != null) {

                    if (mPreviewSession != null) {
                        Logger.i(Camera2Manager.this, "Closing preview session");
                        // The session is closed before the device.
                        mPreviewSession.close();
                        mPreviewSession = null;
                    }

                    // Reported only when a device was open.
                    mCameraStartupCallback.onPreviewStopped();

                    Logger.i(Camera2Manager.this, "Closing camera device");
                    mCameraDevice.close();
                    Logger.i(Camera2Manager.this, "Closed");
                    mCameraDevice = null;
                    // From here on, closeImage closes the reader when the last image comes back.
                    mState.mCanCloseImageReader.set(true);

                    // With no images held, the reader can be closed right now.
                    if (mNumImagesAlive.get() == 0) {
                        if (mImageReader != null) {
                            Logger.i(Camera2Manager.this, "Closing image reader");
                            mImageReader.close();
                            mImageReader = null;
                        }
                    }
                    mState.mClosingCamera.set(false);
                }

                // Counted down on every path, so stopPreview returns once the job has run.
                latch.countDown();
            }
        });
        try {
            Logger.i(this, "Waiting for camera preview to stop...");
            // An interrupt ends the wait early; the job still runs later on the control queue.
            latch.await();
            Logger.i(this, "Camera preview has stopped.");
        } catch (InterruptedException ex) {
            Logger.w(this, ex, "Interrupted while waiting for camera preview to stop");
        }


    }

    /**
     * Returns true if camera preview is currently active.
     *
     * Calling this method if the camera hasn't opened will produce unexpected result.
     *
     * @return true if camera preview is currently active.
     */
    @Override
    public boolean isPreviewActive() {
        return mState.mPreviewActive.get();
    }

    /**
     * Returns true if camera is currently in focus.
     *
     * Calling this method if the camera hasn't opened will produce unexpected result.
     *
     * @return whether the camera is currently in focus.
     */
    @Override
    public boolean isCameraInFocus() {
        // Based on the last non-null AF state seen in capture results.
        return mState.mLastFocusState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED || mState.mLastFocusState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED;
    }

    /**
     * Returns true if camera is currently in focusing phase.
     * <p/>
     * Calling this method if the camera hasn't opened will produce unexpected result.
     *
     * @return whether the camera is currently in focusing phase.
     */
    @Override
    public boolean isCameraFocusing() {
        return (mState.mLastFocusState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN || mState.mLastFocusState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN);
    }

    /**
     * Returns true if current handler has set up a surface for
     * rendering the preview image.
     *
     * @return whether the camera has surface for rendering the image.
     */
    @Override
    public boolean doesCameraHaveSurface() {
        return mCameraSurface != null;
    }

    /**
     * Returns the sensor orientation parameter of the active sensor
     * that the camera is using. This value can be -1 if sensor is not yet
     * opened.
     *
     * @return sensor orientation parameter for current active sensor, or -1 if no sensor is opened.
     */
    @Override
    public int getCameraSensorOrientation() {
        return mCameraSensorOrientation;
    }

    /**
     * Returns callback which will configure {@link SurfaceHolder}
     * on which the preview will be rendered.
     *
     * @return callback which configures {@link SurfaceHolder} to be used for
     * camera preview.
     */
    @Override
    public SurfaceHolder.Callback getSurfaceHolderCallback() {
        return new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Holds the SurfaceHolder at the preview size whenever the view reports a
                // different one.
                Logger.d(Camera2Manager.this, "Surface changed to size: {}x{}, format: {}", width, height, format);

                // check previously set preview size
                if (mPreviewSize != null
                        && ((mPreviewSize.getWidth() != width) || (mPreviewSize.getHeight() != height))) {
                    Logger.d(Camera2Manager.this, "Setting surface holder fixed size to {}", mPreviewSize);
                    mCameraSurface.getSurfaceHolder().setFixedSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Logger.i(Camera2Manager.this, "Surface has been created!");

                // create the camera surface, which requires device display dimensions
                WindowManager windowManager = (WindowManager) mDeviceManager.getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                Point screenSize = new Point();
                display.getSize(screenSize);

                Logger.i(Camera2Manager.this, "Creating surface and starting preview");
                // The surface is built on the UI thread from the screen size. localStartPreview
                // then runs on the control queue.
                mCameraSurface = new CameraSurface(holder, screenSize.x, screenSize.y);
                mCameraQueue.postJob(new Runnable() {
                    @Override
                    public void run() {
                        localStartPreview();
                    }
                });
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Logger.i(Camera2Manager.this, "Surface has been destroyed");

                if (mCameraSurface != null) {
                    Logger.i(Camera2Manager.this, "Removing surface callback");
                    // Runs on the UI thread, not on the control queue.
                    mCameraSurface.getSurfaceHolder().removeCallback(this);
                    mCameraSurface = null;
                }
            }
        };
    }

    /**
     * Returns listener which will configure {@link SurfaceTexture}
     * on which the preview will be rendered.
     *
     * @return listener which configures {@link SurfaceTexture} to be used for
     * camera preview.
     */
    @Override
    public TextureView.SurfaceTextureListener getSurfaceTextureListener() {
        return new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
                Logger.i(Camera2Manager.this, "SurfaceTexture is available. Size: {}x{}", width, height);
                // enqueue the job on Camera queue
                mCameraQueue.postJob(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i(Camera2Manager.this, "Creating camera surface size to {}x{} and starting preview", width, height);
                        // mCameraSurface is replaced on the control queue, which keeps it in order
                        // with the release job below.
                        mCameraSurface = new CameraSurface(surface, width, height);
                        localStartPreview();
                    }
                });
            }

            @Override
            public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
                Logger.i(Camera2Manager.this, "SurfaceTexture changed to size: {}x{}", width, height);
                // enqueue the job on Camera queue
                mCameraQueue.postJob(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i(Camera2Manager.this, "Changing camera surface size to {}x{} and restarting preview", width, height);
                        // Replaces the surface and calls localStartPreview again. When the camera
                        // is open and no start is pending, that builds a new reader and session.
                        mCameraSurface = new CameraSurface(surface, width, height);
                        localStartPreview();
                    }
                });
            }

            @Override
            public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
                Logger.i(Camera2Manager.this, "SurfaceTexture is about to be destroyed");
                // mCameraQueue is null only after dispose.
                if (mCameraQueue != null) {
                    // enqueue the job on Camera queue
                    mCameraQueue.postJob(new Runnable() {
                        @Override
                        public void run() {
                            if (mCameraSurface != null) {
                                // new surface will also be set on camera queue, so
                                // the order will be kept
                                Logger.i(Camera2Manager.this, "Releasing SurfaceTexture");
                                mCameraSurface.getSurfaceTexture().release();
                                mCameraSurface = null;
                            }
                        }
                    });
                    // Returning false tells TextureView that this code releases the
                    // SurfaceTexture, which the posted job does.
                    return false;
                } else {
                    // we cannot enqueue the job, so just release the SurfaceTexture
                    Logger.i(Camera2Manager.this, "Immediately releasing SurfaceTexture");
                    // Returning true lets TextureView release the SurfaceTexture itself.
                    return true;
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        };
    }

    /**
     * Returns ImageSize describing size of current camera session,
     * or null if no preview size has been chosen.
     */
    @Override
    public ImageSize getCurrentPreviewSize() {
        // Returns a new ImageSize on each call, or null until openCamera has chosen a size.
        return mPreviewSize == null ? null : new ImageSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
    }

    /**
     * Returns boolean indicating whether autofocus is supported. This method returns
     * null if preview isn't active.
     */
    @Override
    public Boolean isAutofocusSupported() {
        // Returns null, not false, until the first capture has started.
        return mState.mPreviewActive.get() ? mAutofocusSupported : null;
    }

    /**
     * Returns the type of the currently opened camera.
     */
    @Override
    public CameraType getOpenedCameraType() {
        return mOpenedCameraType;
    }

    /**
     * Returns a boolean indicating whether the manager has detected device shaking.
     *
     * @return whether the device in the hand is currently shaking
     */
    @Override
    public boolean isDeviceShaking() {
        return mAccelManager.isPhoneShaking();
    }

    /**
     * Sets torch state. True for ON state, false for OFF state.
     * <p/>
     * Started and stopped
     * preview might invalidate this setting and you'll need to poll
     * callback in order to restore the state.
     * <p/>
     * Once the torch state is known, the callback will be called and
     * the value will be set to null.
     *
     * @param on true if the torch should be turned on, false if it should be turned off.
     * @param cb callback which will be notified once the torch state is known
     */
    @Override
    public void setTorchState(final boolean on, final SuccessCallback cb) {
        // Without an active session the request is dropped and cb is never called.
        if (mPreviewBuilder != null && mPreviewSession != null) {
            mCameraQueue.postJob(new Runnable() {
                @Override
                public void run() {
                    if (mPreviewSession != null && mPreviewBuilder != null) {
                        mPreviewBuilder.set(CaptureRequest.FLASH_MODE, on ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
                        try {
                            setupFrameRequest();
                            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), mCaptureCallback, mCameraQueue.getHandler());
                            // The state and callback are stored only after the repeating request
                            // is accepted. The capture callback then settles the request, giving
                            // up after 30 results.
                            mState.mTorchOn.set(on);
                            mTorchCallback.set(cb);
                            mState.mResponsesSinceLastTorchRequest.set(0);
                        } catch (CameraAccessException ex) {
                            // A failure to submit is reported at once, and no callback is left
                            // pending.
                            cb.onOperationDone(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Triggers autofocus. Does nothing if the camera doesn't support autofocus.
     */
    @Override
    public void performAutofocus() {
        if (mAutofocusSupported) {
            if (mPreviewBuilder != null && mPreviewSession != null && mCameraQueue != null) {

                mCameraQueue.postJob(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked on the control queue, because the session may have closed
                        // since the call.
                        if (mPreviewBuilder != null && mPreviewSession != null && mSessionActive && mCameraQueue != null) {
                            Logger.d(Camera2Manager.this, "Triggering autofocus");

                            // Near-scan settings use macro AF; otherwise a normal AUTO scan runs.
                            if (mCameraSettings != null && mCameraSettings.shouldOptimizeForNearScan()) {
                                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_MACRO);
                            } else {
                                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                            }

                            // The repeating request carries trigger IDLE and the single capture
                            // carries START. The builder goes back to IDLE afterwards, so later
                            // repeating requests do not trigger again.
                            try {
                                // First, cancel any ongoing focus
                                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                                // Built before START is set, so recognition captures carry IDLE.
                                setupFrameRequest();
                                mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), mCaptureCallback, mCameraQueue.getHandler());

                                // Marks the scan as triggered. The capture callback restores
                                // continuous AF once the scan locks or fails.
                                mState.mContinuousAutofocusEnabled.set(false);
                                // Tell camera to lock focus.
                                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                                mPreviewSession.capture(mPreviewBuilder.build(), mCaptureCallback, mCameraQueue.getHandler());
                                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                            } catch (Exception e) {
                                // Any failure while triggering is reported as a failed autofocus.
                                mCameraDelegate.onAutofocusFailed();
                            }
                        } else {
                            Logger.w(Camera2Manager.this, "Cannot trigger autofocus. Camera session is closed!");
                        }
                    }
                });
            } else {
                Logger.w(this, "Cannot trigger autofocus. Camera session is closed!");
            }
        } else {
            Logger.w(this, "Autofocus not supported, unable to trigger it");
        }
    }

    /**
     * This method keeps track of current zoom level. We can use it for calculating absolute
     * dimensions of active metering rectangles. But the values given to this method
     * might be different from actual values.
     * If device is buggy, the metering regions might not be changed with
     * the zoom level.
     *
     * @param desiredZoomLevel current zoom level, value from 0.0f to 1.0f, depending on supported zoom level.
     */
    @Override
    public void setZoomLevel(float desiredZoomLevel) {
        // zoom level == crop frame
        if (mPreviewBuilder != null && mPreviewSession != null) {
            // always remember
            mActiveScalerCropRegion = getScalerCropRegionForZoomLevel(desiredZoomLevel);
            // Only the builder changes here. The new crop reaches the camera when setMeteringAreas
            // resubmits the repeating request.
            mPreviewBuilder.set(CaptureRequest.SCALER_CROP_REGION, mActiveScalerCropRegion);

            // then recalculate metering areas in new active frame
            setMeteringAreas(mMeteringAreas);
        }
    }

    /**
     * Creates crop rect with given crop level, centered on the active sensor area, and returns it.
     *
     * @return active sensor area crop at given zoom level (0 = 1x, 1 = max max zoom)
     */
    private Rect getScalerCropRegionForZoomLevel(float cropLevel) {
        // DeviceManager may adjust the level; the result is clamped to [0, 1].
        float zoomLevel = mDeviceManager.adjustZoomLevel(cropLevel);
        if (zoomLevel < 0) {
            zoomLevel = 0f;
        } else if (zoomLevel > 1) {
            zoomLevel = 1f;
        }
        // must be in relation to active area of sensor!
        float scaleRatio = zoomLevel * (mMaxActiveToCropRegionRatio - 1.0f) + 1.0f;

        // Example: with max zoom 4 and level 0.5, scale = 0.5 * 3 + 1 = 2.5. A 4000-wide array
        // gives cropH = round(4000 / 5) = 800, so the crop spans 1200..2800, which is 1600 wide
        // (4000 / 2.5). Level 0 gives scale 1 and the full array.
        int cropH = Math.round(mActiveSensorArraySize.width() / (scaleRatio * 2.0f));
        int cropV = Math.round(mActiveSensorArraySize.height() / (scaleRatio * 2.0f));
        int halfW = mActiveSensorArraySize.width() / 2;
        int halfH = mActiveSensorArraySize.height() / 2;

        // Centered on half the array width and height; coordinates are relative to the active
        // array.
        return new Rect(halfW - cropH, halfH - cropV, halfW + cropH, halfH + cropV);
    }

    /**
     * @param metRegs metering areas to use for focus, exposure and wb metering, in world [-1000, 1000]x[-1000,1000]^2
     *                transformation. If those metering regions are supported, they will be automatically adjusted according
     *                to current zoom and crop rectangle.
     */
    @Override
    public void setMeteringAreas(Rect[] metRegs) {
        // Needs a session and a crop region, because the areas are mapped into the crop.
        if (mPreviewBuilder != null && mPreviewSession != null && mActiveScalerCropRegion != null) {
            // On devices flagged by DeviceManager nothing is set or resubmitted, and
            // mMeteringAreas keeps its old value.
            if (mDeviceManager.isMeteringAreaBuggy()) {
                return;
            }

            MeteringRectangle[] afRegions = null;
            MeteringRectangle[] aeRegions = null;
            MeteringRectangle[] awbRegions = null;

            if (metRegs != null) {
                // Each array is cut to the camera's limit. A limit of 0 leaves that array null.
                if (mMaxAFRegions > 0) {
                    // adjust AF regions
                    afRegions = new MeteringRectangle[metRegs.length < mMaxAFRegions ? metRegs.length : mMaxAFRegions];
                }
                if (mMaxAERegions > 0) {
                    // adjust AE regions
                    aeRegions = new MeteringRectangle[metRegs.length < mMaxAERegions ? metRegs.length : mMaxAERegions];
                }
                if (mMaxAWBRegions > 0) {
                    // adjust AWB regions
                    awbRegions = new MeteringRectangle[metRegs.length < mMaxAWBRegions ? metRegs.length : mMaxAWBRegions];
                }

                // Rectangles beyond a limit are dropped. The i < max checks also keep writes
                // inside each array.
                for (int i = 0; i < metRegs.length; ++i) {
                    if (i < mMaxAFRegions) {
                        // Weight 1000 is MeteringRectangle.METERING_WEIGHT_MAX.
                        afRegions[i] = new MeteringRectangle(calcAbsoluteMeteringArea(metRegs[i]), 1000);
                    }
                    if (i < mMaxAERegions) {
                        aeRegions[i] = new MeteringRectangle(calcAbsoluteMeteringArea(metRegs[i]), 1000);
                    }
                    if (i < mMaxAWBRegions) {
                        awbRegions[i] = new MeteringRectangle(calcAbsoluteMeteringArea(metRegs[i]), 1000);
                    }
                }
            }

            // When no areas are given (null), a single whole-crop rectangle with weight 0
            // (METERING_WEIGHT_DONT_CARE) is set instead.
            if (afRegions != null) {
                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, afRegions);
            } else if (mMaxAFRegions > 0) {
                MeteringRectangle rects[] = new MeteringRectangle[1];
                rects[0] = new MeteringRectangle(mActiveScalerCropRegion, 0);
                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, rects);
            }

            if (aeRegions != null) {
                mPreviewBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, aeRegions);
            } else if (mMaxAERegions > 0) {
                MeteringRectangle rects[] = new MeteringRectangle[1];
                rects[0] = new MeteringRectangle(mActiveScalerCropRegion, 0);
                mPreviewBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, rects);
            }

            if (awbRegions != null) {
                mPreviewBuilder.set(CaptureRequest.CONTROL_AWB_REGIONS, awbRegions);
            } else if (mMaxAWBRegions > 0) {
                MeteringRectangle rects[] = new MeteringRectangle[1];
                rects[0] = new MeteringRectangle(mActiveScalerCropRegion, 0);
                mPreviewBuilder.set(CaptureRequest.CONTROL_AWB_REGIONS, rects);
            }

            // Stored so setZoomLevel can remap the areas later, and so the AF callbacks can report
            // them.
            mMeteringAreas = metRegs;
            // The builder is changed on the calling thread. Submission runs on the control queue,
            // after the frame request is rebuilt.
            mCameraQueue.postJob(new Runnable() {
                @Override
                public void run() {
                    if (mPreviewSession != null && mPreviewBuilder != null) {
                        try {
                            setupFrameRequest();
                            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), mCaptureCallback, mCameraQueue.getHandler());
                        } catch (CameraAccessException e) {
                            Logger.w(this, e, "Failed to set capture request with new parameters");
                        } catch (IllegalStateException e) {
                            Logger.w(this, e, "Failed to set capture request with new parameters - capture session is already closed");
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the shake callback for this hardware controller. This callback will
     * be notified whenever device starts or stops shaking.
     */
    @Override
    public void setShakeCallback(ShakeCallback shakeCallback) {
        this.mShakeCallback = shakeCallback;
    }

    /**
     * This call forwards the shake start event.
     */
    @Override
    public void onShakingStarted() {
        Logger.v(this, "Shaking started");
        // Forwards to the primary controller's accelerometer delegate first, then to the local
        // callback.
        if (mSlaveAccelerometerDelegate != null) {
            // propagate shake start to primary accelerometer
            mSlaveAccelerometerDelegate.onShakingStarted();
        }
        ShakeCallback sc = mShakeCallback;
        if (sc != null) {
            sc.onShakingStarted();
        }
    }

    /**
     * This call forwards the shake stop event and triggers autofocus
     * if requested by camera settings.
     */
    @Override
    public void onShakingStopped() {
        Logger.v(this, "Shaking stopped");
        if (mSlaveAccelerometerDelegate != null) {
            // propagate shake stop to primary accelerometer
            mSlaveAccelerometerDelegate.onShakingStopped();
        }
        ShakeCallback sc = mShakeCallback;
        if (sc != null) {
            sc.onShakingStopped();
        }
        // Requests a single autofocus scan once shaking ends, if the settings ask for it.
        if (mCameraSettings.isRequestFocusOnShakingStopInContinuousMode()) {
            // in continuous autofocus, we must trigger another
            performAutofocus();
        }
    }
}
