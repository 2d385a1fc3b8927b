/*
 * Binds the answer detail screen's views and click handlers onto an AnswerDetailActivity, then
 * releases them in unbind. The constructor looks up each required view under a root view and
 * stores it in a field of the activity. It attaches click listeners to four views, and those views
 * are also kept in this object. unbind must be called at most once: it clears the activity's
 * fields and removes the four listeners.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

/**
 * Holds the target activity until unbind, plus the four views whose listeners unbind must detach.
 */
public class AnswerDetailActivity_ViewBinding implements Unbinder {
    private AnswerDetailActivity target;

    /**
     * Kept only so unbind can remove the listener; the tag and upload views have no activity
     * field, so these are the only references to them.
     */
    private View sortTypeView;
    private View postButtonView;
    private View tagAProductView;
    private View uploadAPhotoView;

    /**
     * Uses the window's decor view as the root, so any view in the activity's layout can be found.
     */
    public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AnswerDetailActivity_ViewBinding(final AnswerDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing under source or the view has a
        // different type. The quoted description is used in that error message.
        target.rvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rvAnswer'", RecyclerView.class);
        target.tvAllCommentsHeader = Utils.findRequiredViewAsType(source, R.id.tv_all_comments_header, "field 'tvAllCommentsHeader'", TextView.class);
        // A view that is both a field and a click target is looked up once, cast for the field,
        // and then given its listener. The local view variable is reused for each such view.
        view = Utils.findRequiredView(source, R.id.tv_sort_type, "field 'tvSortType' and method 'onClick'");
        target.tvSortType = Utils.castView(view, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
        sortTypeView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, so the activity's onClick can branch on which
                // view it got.
                target.onClick(v);
            }
        });
        target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
        target.ivUserProfilePhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_profile_photo, "field 'ivUserProfilePhoto'", ImageView.class);
        target.rlCommentThisContainer = Utils.findRequiredViewAsType(source, R.id.rl_comment_this_container, "field 'rlCommentThisContainer'", RelativeLayout.class);
        target.flCommentsHeader = Utils.findRequiredViewAsType(source, R.id.fl_comments_header, "field 'flCommentsHeader'", FrameLayout.class);
        target.noCommentContainer = Utils.findRequiredViewAsType(source, R.id.fl_no_comment, "field 'noCommentContainer'", FrameLayout.class);
        target.commentInput = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'commentInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_post_comment_button, "field 'postButton' and method 'onCommentPostClicked'");
        target.postButton = Utils.castView(view, R.id.tv_post_comment_button, "field 'postButton'", TextView.class);
        postButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentPostClicked();
            }
        });
        target.writeCommentFunctionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_functions, "field 'writeCommentFunctionsContainer'", LinearLayout.class);
        target.rvPhotosAttached = Utils.findRequiredViewAsType(source, R.id.rv_photos_attached, "field 'rvPhotosAttached'", RecyclerView.class);
        target.headerContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'headerContainer'", LinearLayout.class);
        // Only a click handler is bound here; the activity gets no field for this view.
        view = Utils.findRequiredView(source, R.id.fl_tag_a_product, "method 'tv_tag_a_product'");
        tagAProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_tag_a_product();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_upload_a_photo, "method 'tv_upload_a_photo'");
        uploadAPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_upload_a_photo();
            }
        });
    }

    @Override
    public void unbind() {
        AnswerDetailActivity target = this.target;
        // target is cleared before the fields, so a second unbind call fails here rather than
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to views that belong to the finished
        // layout.
        target.rvAnswer = null;
        target.tvAllCommentsHeader = null;
        target.tvSortType = null;
        target.rvComments = null;
        target.ivUserProfilePhoto = null;
        target.rlCommentThisContainer = null;
        target.flCommentsHeader = null;
        target.noCommentContainer = null;
        target.commentInput = null;
        target.postButton = null;
        target.writeCommentFunctionsContainer = null;
        target.rvPhotosAttached = null;
        target.headerContainer = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        sortTypeView.setOnClickListener(null);
        sortTypeView = null;
        postButtonView.setOnClickListener(null);
        postButtonView = null;
        tagAProductView.setOnClickListener(null);
        tagAProductView = null;
        uploadAPhotoView.setOnClickListener(null);
        uploadAPhotoView = null;
    }
}
