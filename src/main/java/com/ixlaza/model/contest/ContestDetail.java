/*
 * Holds one contest's details, including its prize and sponsor lists and a points value, as public
 * fields.
 */
package com.ixlaza.model.contest;

import com.ixlaza.model.account.AccountsMeSocialData;

import java.util.ArrayList;
import java.util.List;

public class ContestDetail {
	
	public String name;
	public List<Prize> prizes;
	public String start_date;
	public String end_date;
	public String contest_rules;
	public Long points;	
	public AccountsMeSocialData data;
	public List<Sponsor> sponsors;
	
	/**
	 * Starts both lists empty, so they are non-null until reassigned.
	 */
	public ContestDetail(){
	    prizes = new ArrayList<>();
		sponsors = new ArrayList<>();
	}

}
