package com.microblink;

/**
 * Receives the outcome of a single capture: the frame, or the failure.
 */
public interface CameraCaptureListener {
    /**
     * Called on picture is captured
     * @param result captured {@code BitmapResult}
     */
    void onCaptured(final BitmapResult result);

    /**
     * Called on picture capture fails
     * @param exc thrown exception
     */
    void onException(Exception exc);
}
