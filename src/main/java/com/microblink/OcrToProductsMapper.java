/*
 * Builds the final product list for one scan from the ProductDetector's found products. Only
 * summaries whose OCR product is in the given set are kept, with voided products dropped unless
 * the options ask for them. The list is then sorted by ascending line number.
 */
package com.microblink;

import com.microblink.internal.Logger;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class OcrToProductsMapper implements EntityMapper<List<Product>, Set<OcrProduct>> {

    private static final String TAG = "OcrToProductsMapper";

    private ScanOptions options;

    OcrToProductsMapper(ScanOptions options) {
        this.options = options;
    }

    @Override
    public final List<Product> transform(Set<OcrProduct> ocrProducts) {
        List<Product> products = new ArrayList<Product>();

        ProductDetector detector = Recognizer.getInstance().productDetector();

        // No detector means an empty summary list and so an empty result.
        List<ProductSummary> summaries = detector != null ? detector.foundProducts() : new ArrayList<ProductSummary>();
        boolean returnVoidedProducts = options.returnVoidedProducts();
        for (ProductSummary summary : summaries) {
            if (summary != null) {
                Product product = summary.product();
                // Membership uses the set's equals and hashCode on OcrProduct, so a summary
                // matches when its OCR product equals one from the current pass.
                if (product != null && ocrProducts.contains(summary.ocrProduct())) {
                    // Voided products are kept only when returnVoidedProducts is on.
                    if (!product.voided() || returnVoidedProducts) {
                        products.add(product);
                    }
                }
            }
        }

        if (!Utility.isNullOrEmpty(products)) {
            try {
                Collections.sort(products, new Comparator<Product>() {
                    @Override
                    public int compare(Product left, Product right) {
                        return left.line() - right.line();
                    }
                });
            } catch (Exception e) {
                // A sort failure is logged and the list is returned as it stands.
                Logger.e(TAG, e.toString());
            }
        }

        // Never null; an empty list when nothing matched.
        return products;
    }
}
