/*
 * Contract for a camera backend: startPreview takes the device facts, the settings and a startup
 * callback, frames go to a CameraListener, and stopPreview and dispose end the session. It is also
 * a ShakeCallback itself, and it exposes state queries together with torch, zoom, focus and
 * metering controls.
 */
package com.microblink.camera.hardware.camera;

import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.microblink.camera.hardware.DeviceManager;
import com.microblink.camera.hardware.SuccessCallback;
import com.microblink.camera.hardware.accelerometer.ShakeCallback;
import com.microblink.camera.hardware.camera.camera2.CameraStartupCallback;

/**
 * Opens a camera, runs its preview and hands its frames to a CameraListener.
 */
public interface ICameraManager extends ShakeCallback {

    void startPreview(DeviceManager deviceManager, CameraSettings settings, CameraStartupCallback startupCallback);

    void stopPreview();

    void dispose();

    boolean isPreviewActive();

    boolean isCameraInFocus();

    boolean isCameraFocusing();

    boolean doesCameraHaveSurface();

    boolean areOpenedCamerasPixelsLandscapeLeft();

    boolean cameraSupportsTorch();

    int getCameraSensorOrientation();

    SurfaceHolder.Callback getSurfaceHolderCallback();

    TextureView.SurfaceTextureListener getSurfaceTextureListener();

    ImageSize getCurrentPreviewSize();

    /**
     * The answer is a boxed Boolean, so callers must allow for null.
     */
    Boolean isAutofocusSupported();

    CameraType getOpenedCameraType();

    boolean isDeviceShaking();

    /**
     * The outcome arrives through the SuccessCallback instead of a return value.
     */
    void setTorchState(boolean on, SuccessCallback callback);

    void performAutofocus();

    void setZoomLevel(float zoomLevel);

    /**
     * Areas in the camera's [-1000, 1000] coordinates.
     */
    void setMeteringAreas(Rect[] areas);

    void setShakeCallback(ShakeCallback shakeCallback);
}
