/*
 * Tracks one lookup per key (such as a phone or tax match) and remembers the last response the
 * validator accepts. Callers register a key with add, which marks it PENDING. storeResult then
 * marks the key FOUND or NOT_FOUND, and getStatusForSearch reports that state, or UNKNOWN for a
 * key never added. Map access is guarded by a single static lock, so separate coordinators also
 * wait on each other. cancel clears every tracked key but keeps any found result.
 */
package com.microblink.internal.merchant;

import androidx.collection.ArrayMap;

import com.microblink.Cancelable;
import com.microblink.internal.services.LookupStatus;

public class MerchantResultCoordinators<T> implements Cancelable {
    /**
     * Static, so one monitor is shared by every coordinator, whatever its type argument.
     */
    private static final Object lock = new Object();

    private MerchantResultValidator validator;
    private ArrayMap<T, DetectedMerchantResponse> lookUp;
    /**
     * Written under the lock but read by foundMerchants and hasResult without it. A later valid
     * result overwrites an earlier one.
     */
    private MerchantResult foundResult;

    public MerchantResultCoordinators(MerchantResultValidator validator) {
        this.validator = validator;
        lookUp = new ArrayMap<>();
    }

    public void add(T phoneNumber) {
        synchronized (lock) {
            // A duplicate add keeps the existing entry and its status, so a key already FOUND is
            // not reset to PENDING.
            if (!lookUp.containsKey(phoneNumber))
                lookUp.put(phoneNumber, new DetectedMerchantResponse());
        }
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            if (lookUp != null) {
                lookUp.clear();
            }
        }
    }

    public MerchantResult foundMerchants() {
        return foundResult;
    }

    public LookupStatus getStatusForSearch(T phoneNumber) {
        synchronized (lock) {
            if (lookUp.containsKey(phoneNumber))
                return lookUp.get(phoneNumber).lookupStatus;
            else
                return LookupStatus.UNKNOWN;
        }
    }

    public boolean hasResult() {
        return foundResult != null;
    }

    public void storeResult(T phoneNumber, MerchantResult response) {
        synchronized (lock) {
            // A result for a key never added, or cleared by cancel, is dropped without changing
            // foundResult.
            if (lookUp.containsKey(phoneNumber)) {
                DetectedMerchantResponse detectedMerchantResponse = lookUp.get(phoneNumber);
                if (validator.valid(response)) {
                    detectedMerchantResponse.response = response;
                    detectedMerchantResponse.lookupStatus = LookupStatus.FOUND;
                    foundResult = response;
                } else {
                    detectedMerchantResponse.lookupStatus = LookupStatus.NOT_FOUND;
                }
            }
        }
    }

    private static class DetectedMerchantResponse {
        MerchantResult response;
        LookupStatus lookupStatus;

        DetectedMerchantResponse() {
            lookupStatus = LookupStatus.PENDING;
        }

        @Override
        public String toString() {
            return "DetectedMerchantResponse{" +
                    "storeLookUpResponse=" + response +
                    ", lookupStatus=" + lookupStatus +
                    '}';
        }
    }
}
