/*
 * Carries only the text of a comment to be posted.
 */
package com.ixlaza.model.marketplace.article;

public class CommentPost {
    public String text;
}
