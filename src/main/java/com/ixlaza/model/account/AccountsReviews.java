/*
 * Pairs a list of Review objects with a string token in one holder.
 */
package com.ixlaza.model.account;

import java.util.ArrayList;

public class AccountsReviews {

	public String			token;

	public ArrayList<Review>	data;
}
