/*
 * Receives the outputs of camera frame processing, or the exception that ended it.
 */
package com.microblink;

interface CameraDataListener {
    void onCameraFrameResults(BitmapResult frame);
    void onEdgeDetectionResult(EdgeDetectionResult results);
    void onDebugResults(DebugResult debugResults);
    void onCameraFrameError(Exception exception);
}
