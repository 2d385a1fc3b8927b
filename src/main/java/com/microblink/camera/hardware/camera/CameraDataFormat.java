package com.microblink.camera.hardware.camera;

/**
 * Pixel layout of a camera frame.
 */
public enum CameraDataFormat {
    YUV_NV21,
    MULTI_PLANAR_YUV_420_888
}
