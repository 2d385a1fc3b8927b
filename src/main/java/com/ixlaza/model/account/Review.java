/*
 * Review record whose public fields are filled directly, with its star rating kept as a string.
 * The Likeable getters expose the id and liked state, and the text and timestamp getters return an
 * empty string for null.
 */
package com.ixlaza.model.account;

import com.ixlaza.model.marketplace.Likeable;
import com.ixlaza.util.TriState;
import com.ixlaza.util.AppUtils;

public class Review implements Likeable {

	public String	user_liked;

	public String	text;
	public String	stars;
	public String	timestamp;
	public Long		id;
	public Long		like_count;
	public Long		dislike_count;

	public AppUser	author;
	public Product	product;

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

	public String getNiceText() {
		return this.text == null ? "" : this.text.trim();
	}
}
