/*
 * Binds the sixteen view fields of a CommentAdapter.CommentViewHolder to the views of an inflated
 * comment row, and later clears them. The constructor looks up each id under the source view and
 * writes the typed result straight into the holder's field. unbind sets the same fields to null,
 * and a second call to unbind throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder whose fields were filled. It is set to null by the first unbind, which is
     * how a repeated unbind is detected.
     */
    private CommentAdapter.CommentViewHolder target;

    public CommentAdapter$CommentViewHolder_ViewBinding(CommentAdapter.CommentViewHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has another
        // type. The quoted field description is used in that error.
        target.ivAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.iv_author_photo, "field 'ivAuthorPhoto'", ImageView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
        // The holder fields named tvQuestionDate and tvQuestionText take the comment date and
        // comment text views of the row layout.
        target.tvQuestionDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'tvQuestionDate'", TextView.class);
        target.tvQuestionText = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'tvQuestionText'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
        target.llLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_like_container, "field 'llLikeContainer'", LinearLayout.class);
        target.tvDots = Utils.findRequiredViewAsType(source, R.id.tv_dots, "field 'tvDots'", TextView.class);
        target.llStaffBadge = Utils.findRequiredViewAsType(source, R.id.ll_staff_badge, "field 'llStaffBadge'", LinearLayout.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvReplies = Utils.findRequiredViewAsType(source, R.id.tv_replies, "field 'tvReplies'", TextView.class);
        target.llRepliesContainer = Utils.findRequiredViewAsType(source, R.id.ll_replies_container, "field 'llRepliesContainer'", LinearLayout.class);
        target.tvViewReplies = Utils.findRequiredViewAsType(source, R.id.tv_view_replies, "field 'tvViewReplies'", TextView.class);
        target.rvReplies = Utils.findRequiredViewAsType(source, R.id.rv_replies, "field 'rvReplies'", RecyclerView.class);
        target.llRepliesListContainer = Utils.findRequiredViewAsType(source, R.id.ll_replies_list_container, "field 'llRepliesListContainer'", LinearLayout.class);
        target.repliesProgress = Utils.findRequiredViewAsType(source, R.id.pb_replies_progress, "field 'repliesProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before clearing. That way any
        // later unbind call finds null and throws, instead of clearing the holder twice.
        CommentAdapter.CommentViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivAuthorPhoto = null;
        target.tvAuthorName = null;
        target.tvQuestionDate = null;
        target.tvQuestionText = null;
        target.ivLike = null;
        target.tvLikes = null;
        target.llLikeContainer = null;
        target.tvDots = null;
        target.llStaffBadge = null;
        target.tvUsername = null;
        target.tvReplies = null;
        target.llRepliesContainer = null;
        target.tvViewReplies = null;
        target.rvReplies = null;
        target.llRepliesListContainer = null;
        target.repliesProgress = null;
    }
}
