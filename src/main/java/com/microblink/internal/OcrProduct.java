package com.microblink.internal;

import java.util.ArrayList;

/**
 * Total class representing a product line extracted from the receipt
 */
public final class OcrProduct {
    /**
     * The product description
     */
    public String description;

    /**
     * Number of lines this description spans across
     */
    public int descriptionCount;

    /**
     * The product description confidence score
     */
    public float descriptionConfidence;

    /**
     * The second description found
     */
    public String description2;

    /**
     * Number of lines this description spans across
     */
    public int descriptionCount2;

    /**
     * The second product description confidence score
     */
    public float descriptionConfidence2;

    /**
     * The third description found
     */
    public String description3;

    /**
     * Number of lines this description spans across
     */
    public int descriptionCount3;

    /**
     * The third product description confidence score
     */
    public float descriptionConfidence3;

    /**
     * The line where the entity resides
     */
    public int line;

    /**
     * The first possible item code (SKU) found for this product
     */
    public String sku;

    /**
     * Number of lines this sku spans across
     */
    public int count;

    /**
     * The confidence of the sku
     */
    public float skuConfidence;

    /**
     * The second possible item code (SKU) found for this product
     */
    public String sku2;

    /**
     * Number of lines this sku2 spans across
     */
    public int count2;

    /**
     * The confidence of the sku2
     */
    public float skuConfidence2;

    /**
     * The third possible item code (SKU) found for this product
     */
    public String sku3;

    /**
     * Number of lines this sku3 spans across
     */
    public int count3;

    /**
     * The confidence of the sku3
     */
    public float confidence3;

    /**
     * The first price we found or the price exhibited by this product
     */
    public float price;

    /**
     * The second possible price we found or the price exhibited by this product
     */
    public float price2;

    /**
     * The third possible price we found or the price exhibited by this product
     */
    public float price3;

    /**
     * The price confidence
     */
    public float priceConfidence;

    /**
     * The partial price text
     */
    public String partialPrice;

    /**
     * The quantity of product if any
     */
    public int quantity;

    /**
     * The quantity confidence
     */
    public float quantityConfidence;

    /**
     * The total price of the product
     */
    public float totalPrice;

    /**
     * The full price of the product
     */
    public float fullPrice;

    /**
     * The confidence of this product's {@link #fullPrice}
     */
    public float fullPriceConfidence;

    /**
     * The unit of measure for this product or null if failed to extract one
     */
    public String uom;

    /**
     * The confidence of this product's unit of measure if any was extracted {@link #uom}
     */
    public float uomConfidence;

    /**
     * The unit of measure amount
     */
    public float uomAmount;

    /**
     * The unit of measure amount confidence
     */
    public float uomAmountConfidence;

    /**
     * The unit of measure price
     */
    public float uomPrice;

    /**
     * The unit of measure price confidence
     */
    public float uomPriceConfidence;

    /**
     * Whether this item should be ignored
     */
    public boolean ignored;

    /**
     * Whether this item is not eligible
     */
    public boolean notEligible;

    /**
     * The price after all coupons and discounts are applied
     */
    public float priceAfterCoupons;

    /**
     * The certainty for the price after coupons and discount
     */
    public float priceAfterConfidence;

    /**
     * The confidence of the total price {@link #totalPrice}
     */
    public float totalPriceConfidence;

    /**
     * Additional product data lines
     */
    public ArrayList<OcrAdditionalLine> infoLines;

    /**
     * The product brand
     */
    public String brand;

    /**
     * the product name
     */
    public String name;

    /**
     * The url to the product image
     */
    public String imageUrl;

    /**
     * The product category
     */
    public String category;

    /**
     * The upc product code
     */
    public String upc;

    /**
     * The item size
     */
    public String size;

    /**
     * The rewards group for the product
     */
    public String rewardsGroup;

    /**
     * The competitor rewards group for the product
     */
    public String competitorRewardsGroup;

    /**
     * The detected shipping status
     */
    public String shippingStatus;

    /**
     * A flag indicating whether this product was voided at the checkout
     */
    public boolean voided;

    /**
     * Identity is only the line plus the sku. Prices, descriptions, confidences and flags are
     * ignored, so hash based collections treat two rows with the same line and sku as one product.
     */
    @Override
    public final boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        // Exact class match. A null argument is never equal.
        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        final OcrProduct that = (OcrProduct)o;

        if(line != that.line) {
            return false;
        } else {
            // Two null skus count as equal, so products on the same line without a sku are equal.
            return sku != null ? sku.equals(that.sku) : that.sku == null;
        }
    }

    @Override
    public final int hashCode() {
        int result = line;
        result = 31 * result + (sku != null ? sku.hashCode() : 0);
        return result;
    }

    /**
     * Prints every field, but not in declaration order: priceAfterCoupons comes first and
     * priceConfidence sits among the sku fields. infoLines is printed through each
     * OcrAdditionalLine's own toString. A field added to the class should be added here as well.
     */
    @Override
    public final String toString() {
        return "OcrProduct{" +
                "priceAfterCoupons=" + priceAfterCoupons +
                ", priceAfterConfidence=" + priceAfterConfidence +
                ", description='" + description + '\'' +
                ", descriptionCount=" + descriptionCount +
                ", descriptionConfidence=" + descriptionConfidence +
                ", description2='" + description2 + '\'' +
                ", descriptionCount2=" + descriptionCount2 +
                ", descriptionConfidence2=" + descriptionConfidence2 +
                ", description3='" + description3 + '\'' +
                ", descriptionCount3=" + descriptionCount3 +
                ", descriptionConfidence3=" + descriptionConfidence3 +
                ", line=" + line +
                ", sku='" + sku + '\'' +
                ", count=" + count +
                ", skuConfidence=" + skuConfidence +
                ", sku2='" + sku2 + '\'' +
                ", count2=" + count2 +
                ", skuConfidence2=" + skuConfidence2 +
                ", priceConfidence=" + priceConfidence +
                ", sku3='" + sku3 + '\'' +
                ", count3=" + count3 +
                ", confidence3=" + confidence3 +
                ", price=" + price +
                ", price2=" + price2 +
                ", price3=" + price3 +
                ", partialPrice='" + partialPrice + '\'' +
                ", quantity=" + quantity +
                ", quantityConfidence=" + quantityConfidence +
                ", totalPrice=" + totalPrice +
                ", fullPrice=" + fullPrice +
                ", fullPriceConfidence=" + fullPriceConfidence +
                ", uom='" + uom + '\'' +
                ", uomConfidence=" + uomConfidence +
                ", uomAmount=" + uomAmount +
                ", uomAmountConfidence=" + uomAmountConfidence +
                ", uomPrice=" + uomPrice +
                ", uomPriceConfidence=" + uomPriceConfidence +
                ", ignored=" + ignored +
                ", notEligible=" + notEligible +
                ", totalPriceConfidence=" + totalPriceConfidence +
                ", infoLines=" + infoLines +
                ", brand='" + brand + '\'' +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", category='" + category + '\'' +
                ", upc='" + upc + '\'' +
                ", size='" + size + '\'' +
                ", rewardsGroup='" + rewardsGroup + '\'' +
                ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
                ", shippingStatus='" + shippingStatus + '\'' +
                ", voided=" + voided +
                '}';
    }
}
