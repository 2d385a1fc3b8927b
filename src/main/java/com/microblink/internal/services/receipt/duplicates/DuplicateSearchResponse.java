package com.microblink.internal.services.receipt.duplicates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceResponse;

import java.util.List;

/**
 * This class represents a response from {@link ReceiptApiService#duplicateSearch(Map)}.
 * It provides a summary of the result.
 *
 * @see DuplicatesRepository#duplicate(Receipt, List)
 */
@SuppressWarnings("FieldCanBeLocal")
public final class DuplicateSearchResponse extends ServiceResponse {
    /**
     * Stays false when the key is missing, so an empty or failed response reads as not a
     * duplicate.
     */
    @SerializedName("duplicate")
    private boolean duplicate;
    /**
     * Read with DuplicateParameters' Gson names, which differ from the request form keys for time.
     */
    @SerializedName("params")
    private DuplicateParameters parameters;
    @SerializedName("results")
    private List<DuplicateResult> results;

    /**
     * Returns {@code true} if receipt is a duplicate.
     */
    public boolean duplicate() {
        return duplicate;
    }

    /**
     * Finds first Blink Receipt Id.
     *
     * @return id if {@link #duplicate()} is {@code true} and {@link #results()} is not {@code null} or empty, {@code null} otherwise
     */
    @Nullable
    public String duplicateBlinkReceiptId() {
        // Returns null unless the receipt is marked duplicate and at least one result exists.
        // Later results are ignored.
        if (duplicate() && !Utility.isNullOrEmpty(results)) {
            DuplicateResult result = Utility.getFirst(results);
            // A JSON null element in the array becomes a null entry, hence the check.
            return result != null ? result.blinkReceiptId() : null;
        }

        return null;
    }

    /**
     * These parameters were sent along the request. They are coming from the receipt.
     * They can be useful for presenting duplicate data.
     */
    @Nullable
    public DuplicateParameters parameters() {
        return parameters;
    }

    /**
     * If {@link #duplicate()} is {@code true} contains a list of duplicate results.
     */
    @Nullable
    public List<DuplicateResult> results() {
        return results;
    }

    @Override
    @NonNull
    public String toString() {
        return "DuplicateSearchResponse{" +
                "duplicate=" + duplicate +
                ", parameters=" + parameters +
                ", results=" + results +
                '}';
    }
}
