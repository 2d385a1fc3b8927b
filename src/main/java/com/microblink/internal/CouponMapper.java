/*
 * Converts OCR discounts into Coupons, classifying each by its discount type code. When the
 * product list given at construction is non-empty, each coupon is also linked to the index of the
 * first product whose line matches the discount's related product line. The same product list is
 * read again for every discount.
 */
package com.microblink.internal;

import com.microblink.Coupon;
import com.microblink.CouponType;
import com.microblink.EntityMapper;
import com.microblink.FloatType;
import com.microblink.Product;
import com.microblink.StringType;

import java.util.ArrayList;
import java.util.List;

public final class CouponMapper implements EntityMapper<List<Coupon>, List<OcrDiscount>> {

    /**
     * Products to match against; null or empty means coupons are built without a product index.
     */
    private List<Product> products;

    public CouponMapper(List<Product> products) {
        this.products = products;
    }

    @Override
    public final List<Coupon> transform(List<OcrDiscount> ocrDiscounts) {
        if (!Utility.isNullOrEmpty(ocrDiscounts)) {
            List<Coupon> discounts = new ArrayList<>();

            for (OcrDiscount ocrDiscount : ocrDiscounts) {
                CouponType type = CouponType.UNKNOWN;

                // "SC" gives STORE and "MC" gives MFGR, ignoring case; any other code, null
                // included, stays UNKNOWN.
                if ("SC".equalsIgnoreCase(ocrDiscount.discountType)) {
                    type = CouponType.STORE;
                } else if ("MC".equalsIgnoreCase(ocrDiscount.discountType)) {
                    type = CouponType.MFGR;
                }

                Coupon discount;

                if (!Utility.isNullOrEmpty(products)) {
                    int productIndex = -1;

                    for (int i = 0; i < products.size(); i++) {
                        Product product = products.get(i);

                        // Null products are skipped, and the break keeps the lowest index when
                        // several products share a line number.
                        if (product != null && product.line() == ocrDiscount.relatedProductLineNumber) {
                            productIndex = i;
                            break;
                        }
                    }

                    discount = new Coupon(type, new FloatType(ocrDiscount.price,
                            ocrDiscount.priceConfidence), new StringType(ocrDiscount.sku,
                            ocrDiscount.skuConfidence), new StringType(ocrDiscount.description,
                            ocrDiscount.descriptionConfidence), productIndex);
                } else {
                    // With no products the constructor without an index is used.
                    discount = new Coupon(type, new FloatType(ocrDiscount.price,
                            ocrDiscount.priceConfidence), new StringType(ocrDiscount.sku,
                            ocrDiscount.skuConfidence), new StringType(ocrDiscount.description,
                            ocrDiscount.descriptionConfidence));
                }

                discounts.add(discount);
            }

            return discounts;
        }

        // Null or empty input returns null, not an empty list.
        return null;
    }
}
