/*
 * A mutable set of camera options with defaults: default camera, default resolution preset, no
 * initial zoom, no near-scan tuning, no crash without autofocus, refocus after shaking on, no
 * minimum resolution, no shake delegate, and a new Camera2FrameFactory.
 * requestFocusOnShakingStopInContinuousMode, minAllowedVideoResolution and cameraFrameFactory have
 * no setter in this class, so they keep these defaults.
 */
package com.microblink.camera.hardware.camera;

import com.microblink.camera.hardware.accelerometer.ShakeCallback;
import com.microblink.camera.hardware.camera.camera2.frame.Camera2FrameFactory;

/**
 * How the camera is opened and run.
 */
public final class CameraSettings {

    private CameraType cameraType = CameraType.CAMERA_DEFAULT;
    private VideoResolutionPreset videoResolutionPreset = VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT;
    private float initialZoomLevel = 0f;
    private boolean optimizeForNearScan;
    private boolean crashIfAutofocusNotSupported;
    private boolean requestFocusOnShakingStopInContinuousMode = true;
    /**
     * With the rule on the getter, 0 excludes only sizes of zero pixels, so in effect no preview
     * size is filtered out.
     */
    private long minAllowedVideoResolution = 0;
    /**
     * An optional second ShakeCallback; null unless set.
     */
    private ShakeCallback slaveAccelerometerDelegate;
    /**
     * Each settings object gets its own factory instance, and this class offers no way to replace
     * it.
     */
    private Camera2FrameFactory cameraFrameFactory = new Camera2FrameFactory();

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public VideoResolutionPreset getVideoResolutionPreset() {
        return videoResolutionPreset;
    }

    public void setVideoResolutionPreset(VideoResolutionPreset videoResolutionPreset) {
        this.videoResolutionPreset = videoResolutionPreset;
    }

    /**
     * 0 is no zoom, 1 the largest.
     */
    public float getInitialZoomLevel() {
        return initialZoomLevel;
    }

    public void setInitialZoomLevel(float initialZoomLevel) {
        this.initialZoomLevel = initialZoomLevel;
    }

    public boolean shouldOptimizeForNearScan() {
        return optimizeForNearScan;
    }

    public void setOptimizeForNearScan(boolean optimizeForNearScan) {
        this.optimizeForNearScan = optimizeForNearScan;
    }

    public boolean shouldCrashIfAutofocusNotSupported() {
        return crashIfAutofocusNotSupported;
    }

    public void setCrashIfAutofocusNotSupported(boolean crashIfAutofocusNotSupported) {
        this.crashIfAutofocusNotSupported = crashIfAutofocusNotSupported;
    }

    public boolean isRequestFocusOnShakingStopInContinuousMode() {
        return requestFocusOnShakingStopInContinuousMode;
    }

    /**
     * Preview sizes with this many pixels or fewer are not used.
     */
    public long getMinAllowedVideoResolution() {
        return minAllowedVideoResolution;
    }

    public ShakeCallback getSlaveAccelerometerDelegate() {
        return slaveAccelerometerDelegate;
    }

    public void setSlaveAccelerometerDelegate(ShakeCallback slaveAccelerometerDelegate) {
        this.slaveAccelerometerDelegate = slaveAccelerometerDelegate;
    }

    public Camera2FrameFactory getCameraFrameFactory() {
        return cameraFrameFactory;
    }
}
