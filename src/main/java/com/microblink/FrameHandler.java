package com.microblink;

/**
 * Post-processes a camera frame result for one camera resolution.
 */
interface FrameHandler {

    CameraFrameResult processImage(CameraFrameResult result);
}
