package com.microblink;

/**
 * The licence key is missing, empty or refused.
 */
public class InvalidLicenceException extends ReceiptSdkException {

    public InvalidLicenceException(String message) {
        super(message);
    }
}
