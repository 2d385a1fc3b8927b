package com.microblink;

/**
 * The recognizer was used before it was initialized.
 */
public class RecognizerNotInitializedException extends RecognizerException {

    public RecognizerNotInitializedException(String message) {
        super(message);
    }
}
