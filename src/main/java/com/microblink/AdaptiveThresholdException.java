package com.microblink;

/**
 * The adaptive threshold step of the frame processing failed.
 */
public class AdaptiveThresholdException extends RecognizerException {

    public AdaptiveThresholdException(String message) {
        super(message);
    }
}
