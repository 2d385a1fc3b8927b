/*
 * Pairs a list of UserList objects with a string token in one holder.
 */
package com.ixlaza.model.account;

import java.util.ArrayList;

public class AccountLists {

	public String	token;

	public ArrayList<UserList>	data;
}
