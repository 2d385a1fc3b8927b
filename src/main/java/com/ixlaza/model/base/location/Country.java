/*
 * Plain holder for a country's numeric id and name, with no behaviour.
 */
package com.ixlaza.model.base.location;

public class Country {
	public Long id;
	public String name;
}
