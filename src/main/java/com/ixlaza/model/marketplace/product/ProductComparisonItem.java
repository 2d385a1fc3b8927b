/*
 * Describes a comparison row, either a merchant or a variety depending on type. min_price starts
 * at Float.MAX_VALUE.
 */
package com.ixlaza.model.marketplace.product;

public class ProductComparisonItem {
    public ProductComparisonItemType type;
    public Merchant merchant;
    public String name;
    public Float min_price = Float.MAX_VALUE;
    public Long parentId;

    public ProductComparisonItemType getType() {
        return type;
    }


}
