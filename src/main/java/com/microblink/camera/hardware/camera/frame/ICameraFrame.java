package com.microblink.camera.hardware.camera.frame;

import android.graphics.RectF;

import com.microblink.camera.hardware.camera.CameraDataFormat;
import com.microblink.camera.hardware.orientation.Orientation;

/**
 * One frame of the camera, handed to the native frame processing.
 */
public interface ICameraFrame {

    int getWidth();

    int getHeight();

    CameraDataFormat getFormat();

    Orientation getOrientation();

    void setOrientation(Orientation orientation);

    RectF getVisiblePart();

    void setVisiblePart(RectF visiblePart);

    long getFrameID();

    /**
     * Prepares the native side of the frame; false when it cannot be made.
     */
    boolean initializeNativePart(int flags);

    /**
     * Handle of the native side of the frame, 0 when there is none.
     */
    long getNativeCameraFrame();

    /**
     * Gives the frame back to the camera; it must not be used afterwards.
     */
    void recycle();
}
