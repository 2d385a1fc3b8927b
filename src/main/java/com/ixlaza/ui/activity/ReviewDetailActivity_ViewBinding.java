/*
 * Binds the review detail screen's views into a ReviewDetailActivity and wires six clickable views
 * to its handlers. Four of the clicked views are also stored in activity fields, while the
 * tag-a-product and upload-a-photo frames only get listeners. Each clicked view is kept in a
 * private field here so that unbind can remove its listener. unbind nulls the activity's fields
 * and detaches every listener, and any later call throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ReviewDetailActivity_ViewBinding implements Unbinder {
  private ReviewDetailActivity target;

  private View viewSaveBeautyProfile;

  private View viewCloseReviewTutorial;

  private View viewSortType;

  private View viewPostCommentButton;

  private View viewUploadAPhoto;

  private View viewTagAProduct;

  /**
   * Looks views up under the window's decor view, so the content must be set before this runs.
   */
  public ReviewDetailActivity_ViewBinding(ReviewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReviewDetailActivity_ViewBinding(final ReviewDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws here. The quoted field name is what that
    // error reports.
    target.reviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_review, "field 'reviewRecyclerView'", RecyclerView.class);
    target.rvBeauty = Utils.findRequiredViewAsType(source, R.id.rv_beauty, "field 'rvBeauty'", RecyclerView.class);
    target.beautyProfileContainer = Utils.findRequiredViewAsType(source, R.id.sv_beauty_profile_container, "field 'beautyProfileContainer'", NestedScrollView.class);
    // The handler takes no argument, so onSaveBeautyProfile cannot see which view was clicked.
    view = Utils.findRequiredView(source, R.id.b_save_beauty_profile, "field 'saveBeautyProfile' and method 'onSaveBeautyProfile'");
    target.saveBeautyProfile = Utils.castView(view, R.id.b_save_beauty_profile, "field 'saveBeautyProfile'", Button.class);
    viewSaveBeautyProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveBeautyProfile();
      }
    });
    // The view with id iv_close_review_tutorial goes into the field closeBeautyProfile, and its
    // clicks call onCloseTutorialClicked. The id, field and method names differ, so match them by
    // id when changing the layout.
    view = Utils.findRequiredView(source, R.id.iv_close_review_tutorial, "field 'closeBeautyProfile' and method 'onCloseTutorialClicked'");
    target.closeBeautyProfile = Utils.castView(view, R.id.iv_close_review_tutorial, "field 'closeBeautyProfile'", ImageView.class);
    viewCloseReviewTutorial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseTutorialClicked();
      }
    });
    target.rvSuggestedProductList = Utils.findRequiredViewAsType(source, R.id.rv_suggested_product_list, "field 'rvSuggestedProductList'", RecyclerView.class);
    target.suggestedHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_suggested, "field 'suggestedHeaderText'", TextView.class);
    target.tvAllCommentsHeader = Utils.findRequiredViewAsType(source, R.id.tv_all_comments_header, "field 'tvAllCommentsHeader'", TextView.class);
    // This is the only handler here that receives the clicked view. The other five take no
    // argument.
    view = Utils.findRequiredView(source, R.id.tv_sort_type, "field 'tvSortType' and method 'onClick'");
    target.tvSortType = Utils.castView(view, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
    viewSortType = view;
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
    // castView checks against TextView, so the post control must stay a TextView or a subclass of
    // it in the layout.
    view = Utils.findRequiredView(source, R.id.tv_post_comment_button, "field 'postButton' and method 'onCommentPostClicked'");
    target.postButton = Utils.castView(view, R.id.tv_post_comment_button, "field 'postButton'", TextView.class);
    viewPostCommentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentPostClicked();
      }
    });
    target.writeCommentFunctionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_functions, "field 'writeCommentFunctionsContainer'", LinearLayout.class);
    target.rvPhotosAttached = Utils.findRequiredViewAsType(source, R.id.rv_photos_attached, "field 'rvPhotosAttached'", RecyclerView.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'headerContainer'", LinearLayout.class);
    // No field is set for this frame. If it is missing, the error names only the method
    // tv_tag_a_product.
    view = Utils.findRequiredView(source, R.id.fl_tag_a_product, "method 'tv_tag_a_product'");
    viewTagAProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_tag_a_product();
      }
    });
    // Same as the tag frame: a listener only, stored so that unbind can detach it. The order of
    // clearing in unbind differs from the order of binding, which does not matter.
    view = Utils.findRequiredView(source, R.id.fl_upload_a_photo, "method 'tv_upload_a_photo'");
    viewUploadAPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_upload_a_photo();
      }
    });
  }

  @Override
  public void unbind() {
    ReviewDetailActivity target = this.target;
    // target is cleared right after this check, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewRecyclerView = null;
    target.rvBeauty = null;
    target.beautyProfileContainer = null;
    target.saveBeautyProfile = null;
    target.closeBeautyProfile = null;
    target.rvSuggestedProductList = null;
    target.suggestedHeaderText = null;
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

    // Each anonymous listener refers to the final target, so it is removed before the reference is
    // dropped.
    viewSaveBeautyProfile.setOnClickListener(null);
    viewSaveBeautyProfile = null;
    viewCloseReviewTutorial.setOnClickListener(null);
    viewCloseReviewTutorial = null;
    viewSortType.setOnClickListener(null);
    viewSortType = null;
    viewPostCommentButton.setOnClickListener(null);
    viewPostCommentButton = null;
    viewTagAProduct.setOnClickListener(null);
    viewTagAProduct = null;
    viewUploadAPhoto.setOnClickListener(null);
    viewUploadAPhoto = null;
  }
}
