/*
 * Pairs a list of Answer objects with a string token in one holder.
 */
package com.ixlaza.model.account;

import java.util.ArrayList;

public class AccountAnswers {

	public String	token;

	public ArrayList<Answer>	data;
}
