package com.microblink.internal.intelligence;

import android.content.Context;

import com.microblink.Product;
import com.microblink.ScanOptions;
import com.microblink.internal.OcrProduct;

import java.util.List;

/**
 * Product Intelligence repository class.
 * This acts as a proxy around the product intelligence service.
 */
public final class ProductIntelRepository {

    /**
     * The product intelligence service
     */
    private ProductIntelService service;

    /**
     * Only the application context is kept, so the repository holds no reference to an Activity or
     * other short-lived context.
     */
    public ProductIntelRepository(ScanOptions options, Context context) {
        this.service = new ProductIntelServiceImpl(options, context.getApplicationContext());

    }

    /**
     * Parses the Intelligence Key from a "name|yyyy-MM-dd" formatted string.
     *
     * @param id the String that contains the key.
     * @return {@link ProductIntelKey}, or null if it can't be parsed.
     */
    public final ProductIntelKey parse(final String id) {
        return service.parse(id);
    }

    /**
     * Gets the {@link Product} list for a list of {@link OcrProduct}
     *
     * @return the looked up products, or the mapped OCR products if none were found.
     */
    public final List<Product> products(final List<OcrProduct> products,
                                        final int costCode,
                                        final String existingReceiptId) {
        // Delegates unchanged. If the lookup finds nothing, the service falls back to locally
        // mapped OCR products.
        return service.products(products, costCode, existingReceiptId);
    }
}
