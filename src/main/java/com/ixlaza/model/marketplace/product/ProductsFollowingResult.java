/*
 * Pairs a list of ProductListItem entries with a token string.
 */
package com.ixlaza.model.marketplace.product;

import java.util.ArrayList;

public class ProductsFollowingResult {
	public ArrayList<ProductListItem> data;
	public String token;

	public ProductsFollowingResult() {
	}
}
