package com.microblink.internal.services.receipt.duplicates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Contains values for a single {@link DuplicateResult}.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class DuplicateResult {
    /**
     * Set only by Gson from one entry of the response's "results" array. A missing key leaves its
     * field null, even for id.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("blink_receipt_id")
    private String blinkReceiptId;

    /**
     * Microblink receipt ID of the duplicate. It can be {@code null}.
     */
    @Nullable
    public String blinkReceiptId() {
        // Returns null when the entry has no blink_receipt_id key.
        return blinkReceiptId;
    }

    /**
     * Duplicate receipt ID.
     */
    @NonNull
    public String id() {
        return id;
    }

    @Override
    @NonNull
    public String toString() {
        return "DuplicateResult{" +
                "id='" + id + '\'' +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                '}';
    }
}
