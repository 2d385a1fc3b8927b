package com.microblink.camera.hardware.camera.camera2;

/**
 * Results of starting and stopping a camera preview.
 */
public interface CameraStartupCallback {

    void onCameraPreviewSizeChosen(int width, int height);

    void onPreviewStarted();

    void onPreviewStopped();

    void onExceptionCaught(Throwable exception);
}
