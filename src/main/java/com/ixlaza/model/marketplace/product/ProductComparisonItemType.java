/*
 * Lists the kinds of comparison row: a product variety or a merchant offer.
 */
package com.ixlaza.model.marketplace.product;

public enum ProductComparisonItemType {

    VARIETY,
    MERCHANT
}
