/*
 * Holds the highlighted title from a product-list hit's _highlightResult object, as read by Gson.
 */
package com.ixlaza.model.algolia.productlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListsHighlightedResults {

    @SerializedName("title")
    @Expose
    public ListsHighlightedTitle listsHighlightedTitle;
}
