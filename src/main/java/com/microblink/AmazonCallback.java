/*
 * Receives either the scan results on completion or an exception.
 */
package com.microblink;

import java.util.List;

public interface AmazonCallback {
    void onComplete(List<ScanResults> results);
    void onException(AmazonException exception);
}
