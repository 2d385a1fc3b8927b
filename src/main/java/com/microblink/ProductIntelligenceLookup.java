/*
 * Implements ProductLookup by turning OcrProducts into ProductLookupItems and passing them, with
 * the key, to a ProductLookupRepository. The response is then mapped back to ProductSummary
 * objects through ProductIntelligenceMapper. When that mapping yields nothing, each submitted
 * product gets a summary built locally by ProductMapper instead. The listener receives one digest
 * per call, carrying the summaries and any throwable from the response.
 */
package com.microblink;

import android.content.Context;

import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductIntelligenceMapper;
import com.microblink.internal.ProductMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;
import com.microblink.internal.Utility;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductLookupRepository;
import com.microblink.internal.services.product.ProductLookupResponse;
import com.microblink.internal.services.product.ProductServiceImpl;

import java.util.ArrayList;
import java.util.List;

public class ProductIntelligenceLookup implements ProductLookup {

    private ScanOptions options;
    private final String key;
    private final ProductMapper productMapper;
    private ProductLookupRepository repository;

    public ProductIntelligenceLookup(ScanOptions options, Context context, String key) {
        // Prefers the application context and falls back to the given context when it is null.
        final Context ctx = (context.getApplicationContext() != null) ? context.getApplicationContext() : context;
        this.options = options;
        this.key = key;
        this.productMapper = new ProductMapper(options);
        this.repository = new ProductLookupRepository(options, ctx, new ProductServiceImpl());
    }

    @Override
    public void products(final List<OcrProduct> products, int mode, String requestId, final OnCompleteListener<ProductSummaryDigest> listener) {

        // Null products are left out of the request items, but the mapper and the fallback loop
        // both receive the unfiltered list.
        List<ProductLookupItem> items = new ArrayList<>();
        for (OcrProduct product : products) {
            if (product != null) {
                items.add(new ProductLookupItem(product.description, product.sku, product.price, product.line));
            }
        }

        final ProductIntelligenceMapper mapper =
                new ProductIntelligenceMapper(options, products, items);

        repository.enqueue(items, mode, requestId, new OnCompleteListener<ProductLookupResponse>() {
            @Override
            public void onComplete(ProductLookupResponse response) {
                List<ProductSummary> fetched = mapper.products(response);
                List<ProductSummary> summaries = new ArrayList<>();
                if (!Utility.isNullOrEmpty(fetched)) {
                    summaries.addAll(fetched);
                } else {
                    for (OcrProduct product : products) {
                        ProductSummary s = new ProductSummary().product(productMapper.transform(product)).ocrProduct(product);
                        summaries.add(s);
                    }
                }
                // The response's throwable is forwarded even when fallback summaries were built,
                // so callers can count the failure.
                ProductSummaryDigest summaryDigest = new ProductSummaryDigest(summaries, response.throwable());
                listener.onComplete(summaryDigest);
            }
        }, key);
    }
}
