package com.ixlaza.model.marketplace.product;

import java.util.ArrayList;

/**
 * Holds one ProductData, a list of related ProductListItem entries and a token.
 */
public class ScanResult {
	public ArrayList<ProductListItem> related;
	public ProductData data;
	public String token;

	public ScanResult() {
	}
}
