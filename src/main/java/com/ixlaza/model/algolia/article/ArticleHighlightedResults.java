/*
 * Maps the highlighted title of an article hit, which convertToMarketplaceArticle reads.
 */
package com.ixlaza.model.algolia.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleHighlightedResults {
    @Expose
    @SerializedName("title")
    public ArticleHighlightedTitle articleHighlightedTitle;
}
