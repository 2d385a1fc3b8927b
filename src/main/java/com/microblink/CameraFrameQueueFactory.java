package com.microblink;

/**
 * Creates the frame queue of the recognizer dispatcher. CameraFrameResultsQueue holds one frame,
 * so the capacity is not used.
 */
final class CameraFrameQueueFactory {

    private CameraFrameQueueFactory() {
    }

    static CameraFrameQueue<BitmapResult> create(int capacity) {
        return new CameraFrameResultsQueue();
    }
}
