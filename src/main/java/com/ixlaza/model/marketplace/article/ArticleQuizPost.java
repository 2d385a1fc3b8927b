/*
 * Wraps quiz choices in a single string field, with no behaviour.
 */
package com.ixlaza.model.marketplace.article;

public class ArticleQuizPost {
    public String choices;
}
