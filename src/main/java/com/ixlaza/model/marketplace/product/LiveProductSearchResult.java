/*
 * Wraps the list of ProductListItem results from a live product search.
 */
package com.ixlaza.model.marketplace.product;

import java.util.ArrayList;

public class LiveProductSearchResult {

    public ArrayList<ProductListItem> data;

}
