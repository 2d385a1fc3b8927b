package com.ixlaza.ui.adapter;

import android.app.Activity;

import com.ixlaza.model.marketplace.article.Comment;

import java.util.List;

/**
 * The comments of one article, answer (campaign share) or product list, each row with its likes,
 * replies and actions as in {@link CommentAdapter}. The type and the id tell which item the
 * comments belong to.
 */
public class RepliesAdapter extends CommentAdapter {

    public enum CommentType {
        ARTICLE,
        ANSWER,
        PRODUCT_LIST
    }

    private final CommentType commentType;
    private final Long parentId;

    public RepliesAdapter(Activity activity, List<Comment> data, CommentType commentType, Long parentId) {
        super(activity, data);
        this.commentType = commentType;
        this.parentId = parentId;
    }
}
