package com.microblink;

/**
 * Base of the exceptions the SDK reports to InitializeCallback.
 */
public class ReceiptSdkException extends RuntimeException {

    public ReceiptSdkException(String message) {
        super(message);
    }

    public ReceiptSdkException(Throwable cause) {
        super(cause);
    }

    public ReceiptSdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
