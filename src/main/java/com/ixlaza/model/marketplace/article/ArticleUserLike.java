/*
 * Pairs a like count with a flag for the user's own like.
 */
package com.ixlaza.model.marketplace.article;

public class ArticleUserLike {
    public Long like_count;
    public boolean user_liked;
}
