/*
 * Builds a receipt summary request from scan results and uploads receipt images by handing both
 * jobs to a SummaryService, which is a SummaryServiceImpl unless another is supplied. Each call
 * passes its own listener through an anonymous wrapper that forwards the service's response
 * unchanged, and then returns this so calls can be chained.
 */
package com.microblink.internal.services.receipt.summary;

import com.microblink.OnCompleteListener;
import com.microblink.ScanOptions;
import com.microblink.ScanResults;
import com.microblink.internal.merchant.MerchantResult;

import java.io.File;
import java.util.List;

public final class SummaryRepository {
    private SummaryService service;

    public SummaryRepository() {
        this(new SummaryServiceImpl());
    }

    /**
     * Only the public constructor calls this, so the service never changes after construction.
     */
    private SummaryRepository(SummaryService service) {
        this.service = service;
    }

    /**
     * Returns at once; the response reaches listener whenever the service calls the wrapper.
     */
    public final SummaryRepository summary(ScanOptions options,
                                            SummaryStats stats,
                                            ScanResults results,
                                            MerchantResult result,
                                            OnCompleteListener<SummaryResponse> listener) {
        service.summary(options, stats, results, result, new OnCompleteListener<SummaryResponse>() {
            @Override
            public void onComplete(final SummaryResponse response) {
                listener.onComplete(response);
            }
        });
        return this;
    }

    /**
     * Which files are uploaded, and when listener runs, is decided by the service.
     */
    public final SummaryRepository upload(List<File> files,
                                           String receiptId,
                                           OnCompleteListener<SummaryMediaResponse> listener) {
        service.uploadImages(files, receiptId, new OnCompleteListener<SummaryMediaResponse>() {
            @Override
            public void onComplete(final SummaryMediaResponse response) {
                listener.onComplete(response);
            }
        });
        return this;
    }
}
