/*
 * Pairs a contest id with its display name.
 */
package com.ixlaza.model.contest;

public class ContestListItem {

	public long id;
	public String name;

}
