/*
 * One page of CampaignListItem results, with previous and next page strings.
 */
package com.ixlaza.model.campaign;

import java.util.ArrayList;

public class CampaignList {
	public String previous;
	public String next;
	public ArrayList<CampaignListItem> results;
}
