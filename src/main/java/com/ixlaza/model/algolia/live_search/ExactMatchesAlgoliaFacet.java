/*
 * Gson model of the exact-matches facet. It holds the category names with parents, each as a
 * SnippetResultText, and AlgoliaLiveSearch reads the value of the first entry.
 */
package com.ixlaza.model.algolia.live_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.algolia.review.SnippetResultText;

import java.io.Serializable;
import java.util.ArrayList;

public class ExactMatchesAlgoliaFacet implements Serializable {

    @Expose
    @SerializedName("category_names_with_parents")
    public ArrayList<SnippetResultText>  categoryNamesWithParents;

}
