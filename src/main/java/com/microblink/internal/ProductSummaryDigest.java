package com.microblink.internal;

import java.util.List;

/**
 * The product summaries of one lookup, with the error of the lookup if it failed.
 */
public final class ProductSummaryDigest {

    private final List<ProductSummary> summaries;

    private final Throwable throwable;

    public ProductSummaryDigest(List<ProductSummary> summaries, Throwable throwable) {
        this.summaries = summaries;
        this.throwable = throwable;
    }

    public List<ProductSummary> summaries() {
        return summaries;
    }

    public Throwable throwable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "ProductSummaryDigest{" + "summaries=" + summaries + ", throwable=" + throwable + '}';
    }
}
