package com.microblink.camera.hardware.camera;

/**
 * Which camera to open; DEFAULT is the back camera when there is one.
 */
public enum CameraType {
    CAMERA_DEFAULT,
    CAMERA_BACKFACE,
    CAMERA_FRONTFACE
}
