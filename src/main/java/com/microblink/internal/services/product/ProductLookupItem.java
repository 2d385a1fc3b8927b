/*
 * Immutable value for one product to look up: its description, product number, unit price and
 * receipt line. ProductServiceImpl turns the description, the number and a non-zero price into
 * indexed query parameters.
 */
package com.microblink.internal.services.product;

public final class ProductLookupItem {

    private final String description;
    private final String productNumber;
    /**
     * These defaults are always overwritten by the constructor, and no setters exist.
     */
    private int line = 0;
    private float unitPrice = 0;

    public ProductLookupItem(String description, String productNumber, float unitPrice, int line) {
        this.description = description;
        this.productNumber = productNumber;
        this.line = line;
        this.unitPrice = unitPrice;
    }

    public final String description() {
        return this.description;
    }

    public final int line() {
        return this.line;
    }

    public final String productNumber() {
        return this.productNumber;
    }

    @Override
    public final String toString() {
        return "ProductLookupItem{" +
                "description='" + description + '\'' +
                ", productNumber='" + productNumber + '\'' +
                ", line=" + line +
                ", unitPrice=" + this.unitPrice +
                '}';
    }

    /**
     * A price of zero means ProductServiceImpl sends no unit price for this item.
     */
    public final float unitPrice() {
        return this.unitPrice;
    }

}
