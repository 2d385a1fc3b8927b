/*
 * Request holder with nullable facebook and twitter flags and a text to share.
 */
package com.ixlaza.model.marketplace.product;

public class ProductShareRequest {
	public Boolean facebook;
	public Boolean twitter;
	
	public String text;

	public ProductShareRequest() {
	}
}
