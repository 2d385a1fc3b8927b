/*
 * Declares the two asynchronous-style operations the repository relies on. Each reports its
 * outcome only through the given OnCompleteListener, so an implementation decides the thread and
 * the value used when a request fails.
 */
package com.microblink.internal.services.receipt.summary;

import com.microblink.OnCompleteListener;
import com.microblink.ScanOptions;
import com.microblink.ScanResults;
import com.microblink.internal.merchant.MerchantResult;

import java.io.File;
import java.util.List;

interface SummaryService {
    void summary(ScanOptions options,
                 SummaryStats stats,
                 ScanResults results,
                 MerchantResult result,
                 OnCompleteListener<SummaryResponse> listener);

    void uploadImages(List<File> files,
                      String receiptId,
                      OnCompleteListener<SummaryMediaResponse> listener);
}
