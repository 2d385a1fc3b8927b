/*
 * Gmail inbox callback that logs each event to Logger under TAG: exceptions and the completed
 * results list by their toString, and sign-in and sign-out with fixed messages.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.internal.Logger;

import java.util.List;

/**
 * Simple callback implementation which logs all callback events.
 */
public class SimpleGmailInboxCallback implements GmailInboxCallback {

    private static final String TAG = "SimpleGmailInboxCallback";

    @Override
    public void onException(GmailInboxException exception) {
        Logger.e(TAG, exception.toString());
    }

    @Override
    public void onSignedIn() {
        Logger.d(TAG, "Gmail Inbox Signed In!");
    }

    @Override
    public void onSignedOut() {
        Logger.d(TAG, "Gmail Inbox Signed Out!");
    }

    @Override
    public void onComplete(@NonNull List<ScanResults> results) {
        // Relies on the non-null contract of results; an empty list logs as [].
        Logger.d(TAG, results.toString());
    }

}
