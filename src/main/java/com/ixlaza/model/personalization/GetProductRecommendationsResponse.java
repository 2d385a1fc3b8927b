/*
 * Holds the list of product items returned as recommendations.
 */
package com.ixlaza.model.personalization;

import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.List;

public class GetProductRecommendationsResponse {
    public List<ProductListItem> products;
}
