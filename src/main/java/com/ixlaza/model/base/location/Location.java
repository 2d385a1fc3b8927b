/*
 * Carries a single string value in its data field and nothing else.
 */
package com.ixlaza.model.base.location;

public class Location {
	public String data;
}
