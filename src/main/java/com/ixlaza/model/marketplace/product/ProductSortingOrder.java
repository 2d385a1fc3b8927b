/*
 * Three constants; review_count and category_ranking match ProductListItem field names.
 */
package com.ixlaza.model.marketplace.product;

public enum ProductSortingOrder {
	no_sort, review_count,
	category_ranking;
}
