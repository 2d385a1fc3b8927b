package com.microblink;

import java.io.File;

/**
 * Callbacks of a camera scan: the recognizer callbacks plus the camera's own events.
 */
public interface CameraRecognizerCallback extends RecognizerCallback {

    void onConfirmPicture(File picture);

    void onPermissionDenied();

    void onPreviewStarted();

    void onPreviewStopped();

    void onException(Throwable throwable);
}
