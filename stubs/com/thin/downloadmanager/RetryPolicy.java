// Stand-in for ThinDownloadManager's com.thin.downloadmanager.RetryPolicy (library not served here).
package com.thin.downloadmanager;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    /** Gets ready for another attempt; returns false when no attempt is left. */
    boolean retry();
}
