/*
 * Pairs a list of Question objects with a string token in one holder.
 */
package com.ixlaza.model.account;

import java.util.ArrayList;

public class AccountsQuestions {

	public String	token;

	public ArrayList<Question>	data;
}
