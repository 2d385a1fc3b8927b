/*
 * One page of comments with a total count, a next cursor and a token.
 */
package com.ixlaza.model.marketplace.article;

import java.util.ArrayList;

public class CommentList {
    public String token;
    public Long count;
    public String next;
    public ArrayList<Comment> results;
}
