/*
 * Plain holder for one quiz answer choice, with its display order.
 */
package com.ixlaza.model.marketplace.article;

public class ArticleQuizChoice {
    public String text;
    public String image;
    public int order;
    public Long id;
}
