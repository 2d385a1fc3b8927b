/*
 * User-created list of products, linked to its author and liked state through Likeable.
 * getFeaturedImage picks the image to show for the list from its featured item.
 */
package com.ixlaza.model.account;

import com.ixlaza.model.marketplace.Likeable;
import com.ixlaza.util.TriState;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

public class UserList implements Likeable {

	public Long							id;
	public AppUser						author;
	public String						title;
	public String						description;
	public String						user_liked;
	public ArrayList<UserListItem>		products;
	public UserListItem					featured_product;
	public Long							like_count;
	public String						timestamp;

	@Override
	public Long getId() {
		return this.id;
	}

	public String getNiceTimestamp() {
		return this.timestamp == null ? "" : AppUtils.formatTimestamp(this.timestamp);
	}

	@Override
	public TriState getUserLiked() {
		return TriState.of(this.user_liked);
	}

	/**
	 * Returns the featured item's alternate_image if non-empty, else its product's image if
	 * non-empty, else null. For example, an empty alternate_image with a product image "p.jpg"
	 * yields "p.jpg". Any missing link (no featured item, no product) also yields null.
	 */
	public String getFeaturedImage() {
		if (this.featured_product == null) {
			return null;
		}
		if (!AppUtils.isNullOrEmpty(this.featured_product.alternate_image)) {
			return this.featured_product.alternate_image;
		}
		if (this.featured_product.product == null) {
			return null;
		}
		if (!AppUtils.isNullOrEmpty(this.featured_product.product.image)) {
			return this.featured_product.product.image;
		}
		return null;
	}

}
