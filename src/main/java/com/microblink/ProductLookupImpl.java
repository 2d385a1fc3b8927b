/*
 * Turns OCR products into lookup items, sends them through a ProductLookupRepository and answers
 * the listener with a ProductSummaryDigest. Null entries of the input list are skipped both when
 * the request is built and in the fallback. When the mapped response yields no summaries, each OCR
 * product is mapped locally by ProductMapper instead, so the listener still gets one summary per
 * non-null product.
 */
package com.microblink;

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

/**
 * Product lookup of the recognizer: the same as ProductIntelligenceLookup, without a product
 * intelligence key.
 */
final class ProductLookupImpl implements ProductLookup {

    private final ScanOptions options;
    private final ProductMapper productMapper;
    private final ProductLookupRepository repository;

    ProductLookupImpl(ScanOptions options) {
        this.options = options;
        this.productMapper = new ProductMapper(options);
        this.repository = new ProductLookupRepository(options, ReceiptSdk.applicationContext(), new ProductServiceImpl());
    }

    @Override
    public void products(final List<OcrProduct> products, int bannerId, String phoneNumber,
                         final OnCompleteListener<ProductSummaryDigest> listener) {
        // Each non-null product becomes one item carrying its description, SKU, price and line, so
        // this list can be shorter than products.
        List<ProductLookupItem> items = new ArrayList<>();
        for (OcrProduct product : products) {
            if (product != null) {
                items.add(new ProductLookupItem(product.description, product.sku, product.price, product.line));
            }
        }

        final ProductIntelligenceMapper mapper = new ProductIntelligenceMapper(options, products, items);

        repository.enqueue(items, bannerId, phoneNumber, new OnCompleteListener<ProductLookupResponse>() {
            @Override
            public void onComplete(ProductLookupResponse response) {
                List<ProductSummary> fetched = mapper.products(response);
                List<ProductSummary> summaries = new ArrayList<>();
                // Summaries from the lookup are used whenever the mapper returns any; otherwise
                // every non-null OCR product is mapped locally and paired with itself, giving one
                // summary per such product.
                if (!Utility.isNullOrEmpty(fetched)) {
                    summaries.addAll(fetched);
                } else {
                    for (OcrProduct product : products) {
                        if (product != null) {
                            summaries.add(new ProductSummary().product(productMapper.transform(product)).ocrProduct(product));
                        }
                    }
                }
                // The response's throwable, if any, travels with the summaries; a null response
                // gives a null error while the summaries are still delivered.
                listener.onComplete(new ProductSummaryDigest(summaries, response != null ? response.throwable() : null));
            }
        });
    }
}
