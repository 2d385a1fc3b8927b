package com.ixlaza.model.algolia.review;

/**
 * Snippet of the review text; value is null until filled.
 */
public class SnippetResultText {

    public String value;
}
