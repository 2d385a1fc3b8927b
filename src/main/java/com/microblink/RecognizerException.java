package com.microblink;

/**
 * An error while recognizing a frame.
 */
public class RecognizerException extends RuntimeException {

    public RecognizerException(String message) {
        super(message);
    }

    public RecognizerException(Throwable cause) {
        super(cause);
    }
}
