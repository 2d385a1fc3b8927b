package com.microblink;

import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductSummaryDigest;

import java.util.List;

/**
 * Looks up the products of a receipt.
 */
interface ProductLookup {

    void products(List<OcrProduct> products, int bannerId, String phoneNumber,
                  OnCompleteListener<ProductSummaryDigest> listener);
}
