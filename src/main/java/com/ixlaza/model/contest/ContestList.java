/*
 * Wraps the list of contest summary items.
 */
package com.ixlaza.model.contest;

import java.util.ArrayList;

public class ContestList {

	public ArrayList<ContestListItem> contests;

}
