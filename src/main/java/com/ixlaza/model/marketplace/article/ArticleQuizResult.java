/*
 * Plain holder for a quiz outcome with a title, content and image.
 */
package com.ixlaza.model.marketplace.article;

public class ArticleQuizResult {
    public Long id;
    public String title;
    public String content;
    public String image;
}
