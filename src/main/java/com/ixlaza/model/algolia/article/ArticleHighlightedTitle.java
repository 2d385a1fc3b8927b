/*
 * Holds the highlighted title string itself.
 */
package com.ixlaza.model.algolia.article;

public class ArticleHighlightedTitle {
    public String value;
}
