/*
 * transform copies each OCR field, with its confidence where it has one, into a single Product
 * constructor call; prices at or below Utility.MIN_PRICE_THRESHOLD become -1, and the info lines
 * go through AdditionalLinesMapper. The ScanOptions given to the constructor are only shown by
 * toString and do not change the result.
 */
package com.microblink.internal;

import com.microblink.FloatType;
import com.microblink.Product;
import com.microblink.ScanOptions;
import com.microblink.StringType;

/**
 * Builds a Product from an OCR product alone (no lookup): the same fields and -1 markers as
 * ProductIntelligenceMapper, with name, brand, category, size, rewards groups, upc and image taken
 * from the OCR product.
 */
public final class ProductMapper {

    private final ScanOptions options;

    private final AdditionalLinesMapper additionalLinesMapper = new AdditionalLinesMapper();

    public ProductMapper(ScanOptions options) {
        this.options = options;
    }

    /**
     * A null product throws NullPointerException at the first field read; the nested fields are
     * passed on as they are.
     */
    public final Product transform(OcrProduct product) {
        // Total and full price keep their value only when strictly above
        // Utility.MIN_PRICE_THRESHOLD; a price equal to it or below it becomes -1, the no-price
        // marker.
        return new Product(
                new StringType(product.sku, product.skuConfidence),
                new StringType(product.description, product.descriptionConfidence),
                new FloatType(product.quantity, product.quantityConfidence),
                new FloatType(product.price, product.priceConfidence),
                new StringType(product.uom, product.uomConfidence),
                product.totalPrice > Utility.MIN_PRICE_THRESHOLD ? product.totalPrice : -1,
                product.fullPrice > Utility.MIN_PRICE_THRESHOLD ? product.fullPrice : -1,
                product.line,
                product.name,
                product.brand,
                product.category,
                product.size,
                product.rewardsGroup,
                product.competitorRewardsGroup,
                product.upc,
                product.imageUrl,
                additionalLinesMapper.transform(product.infoLines),
                new FloatType(product.priceAfterCoupons, product.priceAfterConfidence),
                product.shippingStatus,
                product.voided);
    }

    @Override
    public final String toString() {
        return "ProductMapper{" + "options=" + options + '}';
    }
}
