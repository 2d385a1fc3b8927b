package com.microblink;

/**
 * An error of the Gmail inbox calls.
 */
public class GmailInboxException extends Exception {

    public GmailInboxException(String message) {
        super(message);
    }

    public GmailInboxException(Throwable cause) {
        super(cause);
    }
}
