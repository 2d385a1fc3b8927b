/*
 * Implements every CameraEventsListener callback by only writing a log line, so a subclass can
 * override just the events it needs.
 */
package com.microblink;

import android.graphics.Rect;

import com.microblink.camera.view.CameraEventsListener;
import com.microblink.internal.Logger;

/**
 * Camera events that are only logged; subclasses override what they need.
 */
class SimpleCameraEvents implements CameraEventsListener {

    private static final String TAG = "SimpleCameraEvents";

    /**
     * Log levels differ by event: preview start and stop log at debug, autofocus start and stop at
     * verbose, permission and autofocus failures at warning, and camera errors at error level
     * together with the throwable.
     */
    @Override
    public void onCameraPreviewStarted() {
        Logger.d(TAG, "camera preview started");
    }

    @Override
    public void onCameraPreviewStopped() {
        Logger.d(TAG, "camera preview stopped");
    }

    @Override
    public void onCameraPermissionDenied() {
        Logger.w(TAG, "camera permission denied");
    }

    @Override
    public void onAutofocusStarted(Rect[] areas) {
        Logger.v(TAG, "autofocus started");
    }

    @Override
    public void onAutofocusStopped(Rect[] areas) {
        Logger.v(TAG, "autofocus stopped");
    }

    @Override
    public void onAutofocusFailed() {
        Logger.w(TAG, "autofocus failed");
    }

    @Override
    public void onError(Throwable error) {
        Logger.e(TAG, error, "camera error");
    }
}
