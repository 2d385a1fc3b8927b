package com.microblink.camera.hardware.camera;

import android.graphics.Rect;

import com.microblink.camera.hardware.camera.frame.ICameraFrame;

/**
 * Receives the frames and autofocus events of a camera manager.
 */
public interface CameraListener {

    /**
     * False while the listener is busy; the frame is then given back at once.
     */
    boolean canReceiveFrame();

    void onCameraFrame(ICameraFrame frame);

    void onAutofocusStarted(Rect[] areas);

    void onAutofocusStopped(Rect[] areas);

    void onAutofocusFailed();
}
