package com.microblink;

/**
 * The SDK could not be initialized (no key in the manifest, native library missing, native check
 * failed, ...).
 */
public class SdkNotInitializedException extends ReceiptSdkException {

    public SdkNotInitializedException(String message) {
        super(message);
    }

    public SdkNotInitializedException(Throwable cause) {
        super(cause);
    }

    public SdkNotInitializedException(boolean nativeLibraryLoaded, String message, Error nativeLibraryLoadError) {
        super(message + " (native library loaded: " + nativeLibraryLoaded + ")", nativeLibraryLoadError);
    }
}
