package com.microblink.internal;

import com.microblink.Product;
import com.microblink.internal.services.product.ProductResult;

/**
 * One product of a receipt: the built Product, the OCR product it came from and the lookup
 * result, if any.
 */
public final class ProductSummary {

    private Product product;

    private OcrProduct ocrProduct;

    private ProductResult result;

    public Product product() {
        return product;
    }

    public ProductSummary product(Product product) {
        this.product = product;
        return this;
    }

    public OcrProduct ocrProduct() {
        return ocrProduct;
    }

    public ProductSummary ocrProduct(OcrProduct ocrProduct) {
        this.ocrProduct = ocrProduct;
        return this;
    }

    public ProductResult result() {
        return result;
    }

    public ProductSummary result(ProductResult result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "ProductSummary{" + "product=" + product + ", ocrProduct=" + ocrProduct + ", result=" + result + '}';
    }
}
