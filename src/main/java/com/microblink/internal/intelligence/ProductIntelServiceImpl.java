/*
 * Turns OCR product lines into Product objects, first through a remote lookup keyed by
 * ReceiptSdk.productIntelligenceKey() and, when that yields nothing, by mapping each OCR product
 * locally. The held scan options and application context are passed to every repository and mapper
 * built per call. parse separately splits a "name|yyyy-MM-dd" key into a ProductIntelKey.
 */
package com.microblink.internal.intelligence;

import android.content.Context;

import com.microblink.LineNumberComparator;
import com.microblink.Product;
import com.microblink.ReceiptSdk;
import com.microblink.ScanOptions;
import com.microblink.internal.Logger;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductIntelligenceMapper;
import com.microblink.internal.ProductMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.Utility;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductLookupRepository;
import com.microblink.internal.services.product.ProductServiceImpl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implementation layer of the {@link ProductIntelService} contract.
 */
final class ProductIntelServiceImpl implements ProductIntelService {

    private static final String TAG = "ProductIntelServiceImpl";

    private Context context;
    private ScanOptions options;

    ProductIntelServiceImpl(final ScanOptions options, final Context context) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    @Override
    public final ProductIntelKey parse(final String input) {
        try {
            // The pipe is escaped because split takes a regex. A null input, a string with no
            // pipe, or an unparseable date all throw here or below and end in the logged null
            // return. Extra pipe-separated parts are ignored, and DateFormat.parse reads only a
            // leading match, so text after the date is ignored too.
            final String[] values = input.split("\\|");
            final String name = values[0];
            // Created per call, so no SimpleDateFormat instance, which keeps mutable state, is
            // shared between callers.
            final DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            final Date date = format.parse(values[1]);
            return new ProductIntelKey(name, date);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

        return null;
    }

    @Override
    public final List<Product> products(final List<OcrProduct> products,
                                        final int costCode,
                                        final String existingReceiptId) {
        final List<Product> result = new ArrayList<>();
        // The lookup runs only when there are products and a non-empty intelligence key; otherwise
        // control goes straight to the local fallback below.
        if (!Utility.isNullOrEmpty(products) &&
                !Utility.isNullOrEmpty(ReceiptSdk.productIntelligenceKey())) {
            final ArrayList<ProductLookupItem> items = new ArrayList<>();
            for (final OcrProduct product : products) {
                if (product != null) {
                    // Null OCR entries are skipped, so items can be shorter than products; the
                    // mapper receives both lists.
                    final ProductLookupItem item =
                            new ProductLookupItem(product.description, product.sku, product.price, product.line);
                    items.add(item);
                }
            }

            if (!Utility.isNullOrEmpty(items)) {
                final ProductLookupRepository service =
                        new ProductLookupRepository(options, context, new ProductServiceImpl());
                final List<ProductSummary> summaries =
                        service.execute(items,
                                costCode,
                                existingReceiptId,
                                new ProductIntelligenceMapper(options, products, items),
                                ReceiptSdk.productIntelligenceKey());
                if (!Utility.isNullOrEmpty(summaries)) {
                    for (final ProductSummary summary : summaries) {
                        if (summary != null) {
                            final Product product = summary.product();
                            if (product != null) result.add(product);
                        }
                    }
                }
            }
        }

        // The fallback also runs when the lookup returned no summaries or only null products. Only
        // this path sorts by line number; lookup results keep the repository's order.
        if (!Utility.isNullOrEmpty(products) &&
                Utility.isNullOrEmpty(result)) {
            final ProductMapper mapper = new ProductMapper(options);
            for (final OcrProduct product : products) {
                if (product != null) {
                    result.add(mapper.transform(product));
                }
            }

            Collections.sort(result, new LineNumberComparator());
        }

        // A null or empty input list yields an empty list, never null.
        return result;
    }
}
