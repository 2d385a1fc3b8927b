package com.ixlaza.ui.adapter;

import android.app.Activity;

import com.ixlaza.model.marketplace.article.Comment;

import java.util.ArrayList;

/**
 * The replies to one article comment, shown like the comments of {@link CommentAdapter}.
 */
public class ArticleCommentRepliesAdapter extends CommentAdapter {

    public ArticleCommentRepliesAdapter(Activity activity) {
        super(activity, new ArrayList<Comment>());
    }

    public void setComments(ArrayList<Comment> comments) {
        setItems(comments);
    }
}
