package com.microblink.internal.services.receipt.duplicates;

import androidx.annotation.NonNull;

import com.microblink.DateTime;
import com.microblink.Product;
import com.microblink.Receipt;
import com.microblink.TypeValueUtils;

import java.util.List;

/**
 * Uses {@link DuplicateSearchService} to
 * offer conversion from {@link Receipt} and {@link com.microblink.Product}s to
 * {@link DuplicateParameters} which are then sent to search for duplicates.
 * <br>
 * Use {@link #duplicate(Receipt, List)}.
 */
public final class DuplicatesRepository {
    /**
     * Assigned once in the constructor and never replaced.
     */
    @NonNull
    private DuplicateSearchService service;

    /**
     * Create a repository with a default service.
     */
    public DuplicatesRepository() {
        this(new DuplicateSearchServiceImpl());
    }

    /**
     * Creates a new repository.
     *
     * @param service service used for the search
     * @see #duplicate(Receipt, List)
     */
    private DuplicatesRepository(@NonNull final DuplicateSearchService service) {
        this.service = service;
    }

    /**
     * Executes search for duplicates.
     *
     * @param receipt  non-{@code null}
     * @param products non-{@code null} and can be empty
     */
    @SuppressWarnings("deprecation")
    @NonNull
    public DuplicateSearchResponse duplicate(@NonNull final Receipt receipt,
                                             @NonNull final List<Product> products) {
        // May be null. Time and date are then left null and are omitted from the request.
        final DateTime dateTime = receipt.purchaseDateTime();

        // Barcode is never set here, so it is never sent.
        final DuplicateParameters parameters = DuplicateParameters.newBuilder()
                .phoneNumber(TypeValueUtils.value(receipt.storePhone()))
                .total(TypeValueUtils.value(receipt.total()))
                .last4CreditCard(TypeValueUtils.value(receipt.last4Digits()))
                .time(dateTime != null ? TypeValueUtils.value(dateTime.time()) : null)
                .transactionId(TypeValueUtils.value(receipt.transactionId()))
                .cashierId(TypeValueUtils.value(receipt.cashierId()))
                .merchantName(TypeValueUtils.value(receipt.merchantName()))
                .registerId(TypeValueUtils.value(receipt.registerId()))
                .productCount(products.size())
                .date(dateTime != null ? TypeValueUtils.value(dateTime.date()) : null)
                .build();

        // Never throws for network or server errors; failures come back as the shared empty
        // response.
        return service.execute(parameters);
    }

}
