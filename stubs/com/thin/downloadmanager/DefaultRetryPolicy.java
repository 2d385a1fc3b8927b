// Stand-in for ThinDownloadManager's com.thin.downloadmanager.DefaultRetryPolicy (library not served here):
// a 5 s timeout, one retry, the timeout doubling on each retry.
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {

    private int currentTimeoutMs = 5000;
    private int currentRetryCount = 0;
    private final int maxRetries = 1;
    private final float backoffMultiplier = 1f;

    public DefaultRetryPolicy() {
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    @Override
    public boolean retry() {
        currentRetryCount++;
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        return currentRetryCount <= maxRetries;
    }
}
