/*
 * Title, description, image and link for one contest prize.
 */
package com.ixlaza.model.contest;

public class Prize {
	
	public String title;
	public String prize_description;
	public String app_image;
	public String prize_url;
	
	public Prize(){
		
	}
}
