/*
 * Receives the preview, permission, autofocus and error events of a BaseCameraView; the view calls
 * these methods only while a listener is set.
 */
package com.microblink.camera.view;

import android.graphics.Rect;

/**
 * Events of the camera of a BaseCameraView.
 */
public interface CameraEventsListener {

    void onCameraPreviewStarted();

    void onCameraPreviewStopped();

    void onCameraPermissionDenied();

    void onAutofocusStarted(Rect[] areas);

    void onAutofocusStopped(Rect[] areas);

    void onAutofocusFailed();

    void onError(Throwable error);
}
