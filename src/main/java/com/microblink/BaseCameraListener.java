package com.microblink;

import android.graphics.Rect;

import com.microblink.camera.hardware.camera.CameraListener;

/**
 * Camera listener of the recognizer views: frames go to the subclass, autofocus events are
 * handled by the camera view itself.
 */
abstract class BaseCameraListener implements CameraListener {

    /**
     * Capturing a picture failed.
     */
    public abstract void onTakePictureFail();

    @Override
    public void onAutofocusStarted(Rect[] areas) {
    }

    @Override
    public void onAutofocusStopped(Rect[] areas) {
    }

    @Override
    public void onAutofocusFailed() {
    }
}
