/*
 * Groups two plain holders. ListComments is a page of comments with previous and next cursors
 * typed as Object. CommentPost is one comment with its author, text, publish time, ownership flag,
 * and like and comment counts.
 */
package com.ixlaza.model.marketplace.productlist;

import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.article.Comment;

import java.util.List;

public class ProductListComments
{
    public class ListComments
    {
        public Object previous;

        public List<Comment> results;

        public Object next;
    }

    public class CommentPost
    {
        public Boolean owner;
        public String published;
        public Author user;
        public Long id;
        public String client_liked;
        public String user_liked;
        public Long like_count;
        public String text;
        public Long comment_count;
        public String is_public;
    }
}
