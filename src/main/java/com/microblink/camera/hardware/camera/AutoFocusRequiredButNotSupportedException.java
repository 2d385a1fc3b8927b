package com.microblink.camera.hardware.camera;

/**
 * The camera has no autofocus, and the settings require it.
 */
public class AutoFocusRequiredButNotSupportedException extends RuntimeException {

    public AutoFocusRequiredButNotSupportedException(String message) {
        super(message);
    }
}
