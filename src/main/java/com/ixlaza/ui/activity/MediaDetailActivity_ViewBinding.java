/*
 * Binds MediaDetailActivity's views and click handlers from its layout, and releases them again.
 * The constructor looks up each required view by id and stores it in the activity's fields. For
 * four clickable views it also attaches debouncing listeners that forward to methods on the
 * activity, and keeps those four views here. unbind() may run only once: it nulls the activity's
 * fields, detaches the four listeners and drops the references, so neither the views nor the
 * listeners keep the activity reachable.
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

public class MediaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets this to null, which is how a second call is detected.
   */
  private MediaDetailActivity target;

  /**
   * Kept only so unbind() can remove the click listener set on this view; the other three View
   * fields serve the same purpose.
   */
  private View tvSortTypeView;

  private View postButtonView;

  private View flTagAProductView;

  private View flUploadAPhotoView;

  /**
   * Binds against the window's decor view, so every required id must be present somewhere in the
   * activity's current content.
   */
  public MediaDetailActivity_ViewBinding(MediaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MediaDetailActivity_ViewBinding(final MediaDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    target.tvAllCommentsHeader = Utils.findRequiredViewAsType(source, R.id.tv_all_comments_header, "field 'tvAllCommentsHeader'", TextView.class);
    // One lookup serves both the tvSortType field and its click handler, and the description names
    // both uses in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_sort_type, "field 'tvSortType' and method 'onClick'");
    target.tvSortType = Utils.castView(view, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
    tvSortTypeView = view;
    // The clicked view itself is forwarded, so onClick can tell which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // Bound only for its click: the activity gets no field for this view, so it stays reachable
    // solely through flTagAProductView.
    view = Utils.findRequiredView(source, R.id.fl_tag_a_product, "method 'tv_tag_a_product'");
    flTagAProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_tag_a_product();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_upload_a_photo, "method 'tv_upload_a_photo'");
    flUploadAPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_upload_a_photo();
      }
    });
  }

  @Override
  public void unbind() {
    MediaDetailActivity target = this.target;
    // A second unbind() fails here instead of dereferencing the listener views that were already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMedia = null;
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

    // The anonymous listeners capture the activity, so each one must be removed or the view would
    // keep the activity referenced.
    tvSortTypeView.setOnClickListener(null);
    tvSortTypeView = null;
    postButtonView.setOnClickListener(null);
    postButtonView = null;
    flTagAProductView.setOnClickListener(null);
    flTagAProductView = null;
    flUploadAPhotoView.setOnClickListener(null);
    flUploadAPhotoView = null;
  }
}
