/*
 * Response wrapper whose data field holds one contest's details.
 */
package com.ixlaza.model.contest;

public class GetContestDetailResponse {
	
	public ContestDetail data;
		
}
