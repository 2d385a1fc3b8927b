/*
 * Wraps a list of Country objects in a field named data.
 */
package com.ixlaza.model.base.location;

import java.util.ArrayList;

public class CountryList {
	public ArrayList<Country> data;
}
