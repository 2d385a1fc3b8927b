/*
 * Converts an AmazonProduct into a Product, giving each typed field a confidence of 100, forcing
 * the quantity to at least one and deriving the total from that quantity.
 */
package com.microblink.internal.amazon;

import com.microblink.EntityMapper;
import com.microblink.FloatType;
import com.microblink.Product;
import com.microblink.ScanOptions;
import com.microblink.StringType;
import com.microblink.internal.services.amazon.AmazonProduct;

/**
 * Maps {@link AmazonProduct} to {@link Product}
 */
public final class AmazonProductMapper implements EntityMapper<Product, AmazonProduct> {
    private ScanOptions options;
    public AmazonProductMapper(ScanOptions options) {
        this.options = options;
    }

    @Override
    public final Product transform(AmazonProduct from) {
        // A zero or negative quantity is treated as one, so qty 0 with price 3.5 gives quantity 1
        // and total 3.5.
        int qty = from.qty() <= 0 ? 1 : from.qty();
        float price = from.price();
        // The total argument is the adjusted quantity times the unit price, for example 2 times
        // 4.25 gives 8.5.
        return new Product(
                new StringType(from.asin(), 100.0f),
                new StringType(from.description(), 100.0f),
                new FloatType(qty, 100.0f),
                new FloatType(price, 100.0f),
                null,
                qty * price, -1.0f,
                -1, from.productName(),
                from.brand(), from.category(), from.size(), from.rewardsGroup(), from.competitorRewardsGroup(),
                from.upc(), from.imageUrl(), null, null, null, from.voided());
    }
}
