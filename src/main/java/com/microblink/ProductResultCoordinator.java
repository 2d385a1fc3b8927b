/*
 * Tracks lookup state per key. add registers a key as PENDING, storeResult attaches a summary and
 * marks the key COMPLETED, getStatusForSearch reports the state, and products lists the stored
 * summaries. Every access to the map happens inside one synchronized block on a lock, so callbacks
 * arriving on different threads do not interleave map updates.
 */
package com.microblink;

import androidx.collection.ArrayMap;

import com.microblink.internal.ProductSummary;
import com.microblink.internal.services.LookupStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * A coordination mechanism, handles states across multi methods, for product requests executed on different background threads for the same or different objects.
 *
 */
public class ProductResultCoordinator<T> {
    /**
     * The lock is static, so all instances, whatever their type argument, share it and wait on one
     * another.
     */
    private static final Object lock = new Object();
    private ArrayMap<T, DetectedProduct> lookUp;

    ProductResultCoordinator() {
        lookUp = new ArrayMap<>();
    }

    public void add(T detectedProduct) {
        synchronized (lock) {
            // Adding an existing key does nothing, which keeps its status and any stored summary.
            if (!lookUp.containsKey(detectedProduct)) {
                lookUp.put(detectedProduct, new DetectedProduct());
            }
        }
    }

    public void clear() {
        synchronized (lock) {
            lookUp.clear();
        }
    }

    /**
     * Keys never added report UNKNOWN, which callers treat as not yet requested.
     */
    LookupStatus getStatusForSearch(T key) {
        synchronized (lock) {
            if (lookUp.containsKey(key)) {
                DetectedProduct value = lookUp.get(key);
                return value != null ? value.lookupStatus : LookupStatus.UNKNOWN;
            }
        }
        return LookupStatus.UNKNOWN;
    }

    /**
     * Includes entries still pending, whose summary is null. For example, with two keys added and
     * one completed, the result holds two elements, one of them null.
     */
    public List<ProductSummary> products() {
        synchronized (lock) {
            List<ProductSummary> summaries = new ArrayList<>();
            for (DetectedProduct value : lookUp.values()) {
                summaries.add(value.product);
            }
            return summaries;
        }
    }

    void storeResult(T key, ProductSummary product) {
        synchronized (lock) {
            // Results for keys that were never added, or were cleared, are ignored.
            if (lookUp.containsKey(key)) {
                DetectedProduct productResult = lookUp.get(key);

                if (productResult != null) {
                    // A null summary keeps any earlier one but still marks the key COMPLETED, so
                    // it will not be requested again.
                    if (product != null) {
                        productResult.product = product;
                    }
                    productResult.lookupStatus = LookupStatus.COMPLETED;
                }
            }
        }
    }

    private static class DetectedProduct {
        ProductSummary product;
        LookupStatus lookupStatus = LookupStatus.PENDING;

        DetectedProduct() {
        }

        @Override
        public String toString() {
            return "DetectedMerchantResponse{" +
                    "storeLookUpResponse=" + product +
                    ", lookupStatus=" + lookupStatus +
                    '}';
        }
    }
}
