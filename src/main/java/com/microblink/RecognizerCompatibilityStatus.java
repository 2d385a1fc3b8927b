package com.microblink;

/**
 * Whether this device can run the recognizer.
 */
public enum RecognizerCompatibilityStatus {
    RECOGNIZER_SUPPORTED,
    RECOGNIZER_NOT_SUPPORTED,
    NO_CAMERA,
    PROCESSOR_ARCHITECTURE_NOT_SUPPORTED,
    UNSUPPORTED_ANDROID_VERSION
}
