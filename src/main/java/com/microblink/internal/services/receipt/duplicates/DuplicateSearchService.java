package com.microblink.internal.services.receipt.duplicates;

/**
 * Searches for duplicate receipts.
 * Offers {@link #execute(DuplicateParameters)} to execute the search with specified parameters.
 */
public interface DuplicateSearchService {

    /**
     * Executes search for duplicate receipts.
     *
     * @param parameters non {@code null}
     * @return result
     */
    DuplicateSearchResponse execute(DuplicateParameters parameters);
}
