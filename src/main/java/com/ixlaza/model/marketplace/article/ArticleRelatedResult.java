package com.ixlaza.model.marketplace.article;

import java.util.List;

/**
 * This corresponds to Related Article per Article.
 */
public class ArticleRelatedResult {
    /**
     * Related articles page, shaped like ArticleListWithCursor but not Parcelable.
     */
    public String next;
    public String previous;
    public List<ArticleListItem> results;
}
