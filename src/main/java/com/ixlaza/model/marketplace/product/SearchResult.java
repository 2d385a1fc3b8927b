/*
 * Holds a token, a nullable total count, category filters and mixed marketplace entries.
 */
package com.ixlaza.model.marketplace.product;

import com.ixlaza.model.marketplace.MarketPlaceListItem;

import java.util.ArrayList;

public class SearchResult {
	
	public String token;
	public Long count;
	public FilterObject filters;
	public ArrayList<MarketPlaceListItem> data;
	
	public SearchResult() {
	}

	/**
	 * Inner, not static: each FilterObject and CategoryInfo needs an enclosing SearchResult
	 * instance.
	 */
	public class FilterObject {
		public ArrayList<CategoryInfo> categories;
		
		public FilterObject () {
		}
	}
	
	public class CategoryInfo {
		public Long id;
		public String name;
		
		public CategoryInfo() {
		}
	}
}
