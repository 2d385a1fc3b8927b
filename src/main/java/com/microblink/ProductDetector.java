/*
 * Runs product lookups for OCR-recognized products and tells listeners whether any lookup is still
 * in flight. recognizeProducts drops null products and those already registered in the shared
 * ProductResultCoordinator. It registers the rest and sends them as one batch to the injected
 * ProductLookup. A counter of unfinished batches drives the notifications: sending a batch raises
 * it and reports LOOKUP_RUNNING, and each completion lowers it, reporting LOOKUP_COMPLETED only
 * when it reaches zero. Completed summaries are stored in the coordinator under their OcrProduct
 * and read back through foundProducts.
 */
package com.microblink;

import com.microblink.internal.Logger;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;
import com.microblink.internal.Utility;
import com.microblink.internal.services.LookupStatus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pushes {@link OcrProduct} to a {@link ProductLookup}
 * to lookup for details for ProductSummary
 */
public final class ProductDetector implements Cancelable {


    /**
     * These values are the states passed to Listener.onStateChange.
     */
    static final int LOOKUP_COMPLETED = 1;
    static final int LOOKUP_RUNNING = 0;

    private static final String TAG = "ProductDetector";
    private final ProductLookup productLookup;
    private ProductResultCoordinator<OcrProduct> productResultCoordinator = new ProductResultCoordinator<>();
    /**
     * calls counts batches sent but not yet completed. throwables counts completed batches whose
     * digest carried a throwable.
     */
    private AtomicInteger calls = new AtomicInteger();
    private AtomicInteger throwables = new AtomicInteger();
    private List<Listener> observers = new ArrayList<>();

    public ProductDetector(ProductLookup productLookup) {
        this.productLookup = productLookup;
    }

    /**
     * Only the completion that brings the count to zero notifies. For example, with two batches in
     * flight, the first completion leaves 1 and stays silent, and the second reports
     * LOOKUP_COMPLETED.
     */
    private void decrementAndNotify() {
        if (calls.decrementAndGet() == 0) {
            notifyStateChange(LOOKUP_COMPLETED);
        }
    }

    /**
     * Every new batch reports LOOKUP_RUNNING, even when another batch is already running.
     */
    private void incrementAndNotify() {
        calls.incrementAndGet();
        notifyStateChange(LOOKUP_RUNNING);
    }

    private void notifyStateChange(@DetectorState int state) {
        if (!Utility.isNullOrEmpty(observers)) {
            for (Listener listener : observers) {
                listener.onStateChange(state);
            }
        }
    }

    /**
     * A new subscriber immediately receives the current state, so it need not wait for the next
     * change.
     */
    public final void addObserver(Listener subscriber) {
        observers.add(subscriber);
        subscriber.onStateChange((calls.get() == 0) ? LOOKUP_COMPLETED : LOOKUP_RUNNING);
    }

    /**
     * Only detaches listeners. Lookups already in flight still store their results and adjust the
     * counter, but nobody is notified.
     */
    @Override
    public final void cancel() {
        try {
            if (!Utility.isNullOrEmpty(observers)) {
                observers.clear();
            }

        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
    }

    final List<ProductSummary> foundProducts() {
        return productResultCoordinator.products();
    }

    /**
     * Returns the count of completed batches that reported a throwable, not the number still in
     * flight.
     */
    final int pendingRequests() {
        return throwables.get();
    }

    public final void recognizeProducts(List<OcrProduct> ocrProducts, int mode, String requestId) {
        List<OcrProduct> products = new ArrayList<>();
        if (!Utility.isNullOrEmpty(ocrProducts)) {
            for (OcrProduct product : ocrProducts) {
                // Only products never added report UNKNOWN; after add they are PENDING and later
                // COMPLETED. Resubmitting an equal product is therefore skipped, with equality
                // decided by OcrProduct's equals and hashCode.
                if (product != null && productResultCoordinator.getStatusForSearch(product) == LookupStatus.UNKNOWN) {
                    productResultCoordinator.add(product);
                    products.add(product);
                }
            }
            // When every product was filtered out, no request is sent and no state change is
            // reported.
            if (!Utility.isNullOrEmpty(products)) {
                incrementAndNotify();
                productLookup.products(products, mode, requestId, new OnCompleteListener<ProductSummaryDigest>() {
                    @Override
                    public void onComplete(ProductSummaryDigest digest) {
                        // A throwable is counted, but any summaries in the same digest are still
                        // stored.
                        if (digest.throwable() != null) {
                            throwables.incrementAndGet();
                        }
                        List<ProductSummary> summaries = digest.summaries();

                        if (!Utility.isNullOrEmpty(summaries)) {
                            for (ProductSummary summary : summaries) {
                                // Summaries without an ocrProduct cannot be matched to a key and
                                // are dropped.
                                if (summary != null && summary.ocrProduct() != null) {
                                    productResultCoordinator.storeResult(summary.ocrProduct(), summary);
                                }
                            }
                        }

                        // Runs on every completion, whether or not it failed, so the counter
                        // returns to zero.
                        decrementAndNotify();
                    }
                });
            }
        }
    }

    final void unObserve(Listener subscriber) {
        observers.remove(subscriber);
    }

    public interface Listener {
        void onStateChange(@DetectorState int detectorState);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface DetectorState {

    }

}
