/*
 * Carries the highlighted title text, which Gson reads into value.
 */
package com.ixlaza.model.algolia.productlist;

public class ListsHighlightedTitle {
    public String value;
}
