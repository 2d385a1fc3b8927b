/*
 * Response wrapper whose data field holds the contest list.
 */
package com.ixlaza.model.contest;

public class GetContestListResponse {
	
	public ContestList data;
		
}
