/*
 * Connects the views of one inflated item_review row to the fields of a
 * ReviewAdapter.ReviewViewHolder, and later releases them. ButterKnife.bind(holder, view) finds
 * this class by the holder's class name plus "_ViewBinding" and calls its constructor. The
 * constructor looks up each id under source and assigns the view to the matching holder field.
 * unbind then nulls those same fields and forgets the holder. Calls must go construct, then unbind
 * at most once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.InfMediaView;
import com.ixlaza.ui.view.ReadMoreTextView;

/**
 * Implements Unbinder so that whoever called ButterKnife.bind can release the row's views later
 * through unbind.
 */
public class ReviewAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind, and that null is how a second unbind call is
   * detected.
   */
  private ReviewAdapter.ReviewViewHolder target;

  /**
   * Every lookup here is required. Utils.findRequiredViewAsType throws IllegalStateException if
   * the id is missing under source or if its view is not the given class, so the layout must
   * contain every id listed. A new holder field needs a matching line here and in unbind.
   */
  public ReviewAdapter$ReviewViewHolder_ViewBinding(ReviewAdapter.ReviewViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is only used to build the error message when the lookup fails.
    target.ivAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.iv_author_photo, "field 'ivAuthorPhoto'", ImageView.class);
    target.llStaffBadge = Utils.findRequiredViewAsType(source, R.id.ll_staff_badge, "field 'llStaffBadge'", LinearLayout.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvUserLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'tvUserLocation'", TextView.class);
    target.ivSuperReviewer = Utils.findRequiredViewAsType(source, R.id.iv_super_reviewer, "field 'ivSuperReviewer'", ImageView.class);
    target.tvSuperReviewerYear = Utils.findRequiredViewAsType(source, R.id.tv_super_reviewer_year, "field 'tvSuperReviewerYear'", TextView.class);
    target.ivBadgeLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_badge_level_icon, "field 'ivBadgeLevelIcon'", ImageView.class);
    target.tvBadgeLevel = Utils.findRequiredViewAsType(source, R.id.tv_badge_level, "field 'tvBadgeLevel'", TextView.class);
    target.llBadgeLevelContainer = Utils.findRequiredViewAsType(source, R.id.ll_badge_level_container, "field 'llBadgeLevelContainer'", LinearLayout.class);
    target.tvPostedFor = Utils.findRequiredViewAsType(source, R.id.tv_posted_for, "field 'tvPostedFor'", TextView.class);
    target.imvMedia = Utils.findRequiredViewAsType(source, R.id.imv_media, "field 'imvMedia'", InfMediaView.class);
    target.tvProfileMatchText = Utils.findRequiredViewAsType(source, R.id.tv_profile_match_text, "field 'tvProfileMatchText'", TextView.class);
    target.llProfileMatchContainer = Utils.findRequiredViewAsType(source, R.id.ll_profile_match_container, "field 'llProfileMatchContainer'", LinearLayout.class);
    target.fsvProductHeaderRating = Utils.findRequiredViewAsType(source, R.id.fsv_product_header_rating, "field 'fsvProductHeaderRating'", FiveStarsView.class);
    target.tvTaggedRetailer = Utils.findRequiredViewAsType(source, R.id.tv_tagged_retailer, "field 'tvTaggedRetailer'", TextView.class);
    target.tvReviewedForVarieties = Utils.findRequiredViewAsType(source, R.id.tv_reviewed_for_varieties, "field 'tvReviewedForVarieties'", TextView.class);
    target.tvReviewText = Utils.findRequiredViewAsType(source, R.id.tv_review_text, "field 'tvReviewText'", ReadMoreTextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    // Plain View fields (the dividers and the double-tap overlay) use findRequiredView, which
    // checks that the view is present but does no type check.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tvProductBrand'", TextView.class);
    target.rlProductContainer = Utils.findRequiredViewAsType(source, R.id.rl_product_container, "field 'rlProductContainer'", RelativeLayout.class);
    target.tvAuthorSummary = Utils.findRequiredViewAsType(source, R.id.tv_author_summary, "field 'tvAuthorSummary'", TextView.class);
    target.llReceivedFromIxlaza = Utils.findRequiredViewAsType(source, R.id.ll_received_from_ixlaza, "field 'llReceivedFromIxlaza'", LinearLayout.class);
    target.tvReviewDate = Utils.findRequiredViewAsType(source, R.id.tv_review_date, "field 'tvReviewDate'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.llLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_like_container, "field 'llLikeContainer'", LinearLayout.class);
    target.tvDots = Utils.findRequiredViewAsType(source, R.id.tv_dots, "field 'tvDots'", TextView.class);
    target.llUserReviewContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_review_container, "field 'llUserReviewContainer'", LinearLayout.class);
    target.lottieHeartAnim = Utils.findRequiredViewAsType(source, R.id.lottie_heart_anim, "field 'lottieHeartAnim'", LottieAnimationView.class);
    target.flRootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
    target.vBottomDivider = Utils.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    target.vTopDivider = Utils.findRequiredView(source, R.id.v_top_divider, "field 'vTopDivider'");
    target.tvReplies = Utils.findRequiredViewAsType(source, R.id.tv_replies, "field 'tvReplies'", TextView.class);
    target.llRepliesContainer = Utils.findRequiredViewAsType(source, R.id.ll_replies_container, "field 'llRepliesContainer'", LinearLayout.class);
    target.flMediaContainer = Utils.findRequiredViewAsType(source, R.id.fl_media_container, "field 'flMediaContainer'", FrameLayout.class);
    // v_doubletap_listener is the overlay that the holder attaches its gesture detector to.
    target.vDoubleTapListenerView = Utils.findRequiredView(source, R.id.v_doubletap_listener, "field 'vDoubleTapListenerView'");
    target.tvReceivedFrom = Utils.findRequiredViewAsType(source, R.id.tv_received_from, "field 'tvReceivedFrom'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before the field is cleared, so the nulling below still reaches
    // the holder.
    ReviewAdapter.ReviewViewHolder target = this.target;
    // A second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder fields, so this binding itself no longer points at the holder.
    this.target = null;

    // Clears each field assigned in the constructor so the holder keeps no references to the
    // views. The holder's view fields must not be used after this.
    target.ivAuthorPhoto = null;
    target.llStaffBadge = null;
    target.tvAuthorName = null;
    target.tvUsername = null;
    target.tvFollow = null;
    target.tvUserLocation = null;
    target.ivSuperReviewer = null;
    target.tvSuperReviewerYear = null;
    target.ivBadgeLevelIcon = null;
    target.tvBadgeLevel = null;
    target.llBadgeLevelContainer = null;
    target.tvPostedFor = null;
    target.imvMedia = null;
    target.tvProfileMatchText = null;
    target.llProfileMatchContainer = null;
    target.fsvProductHeaderRating = null;
    target.tvTaggedRetailer = null;
    target.tvReviewedForVarieties = null;
    target.tvReviewText = null;
    target.ivProductImage = null;
    target.vDivider = null;
    target.tvProductName = null;
    target.tvProductBrand = null;
    target.rlProductContainer = null;
    target.tvAuthorSummary = null;
    target.llReceivedFromIxlaza = null;
    target.tvReviewDate = null;
    target.ivLike = null;
    target.tvLikes = null;
    target.llLikeContainer = null;
    target.tvDots = null;
    target.llUserReviewContainer = null;
    target.lottieHeartAnim = null;
    target.flRootContainer = null;
    target.vBottomDivider = null;
    target.vTopDivider = null;
    target.tvReplies = null;
    target.llRepliesContainer = null;
    target.flMediaContainer = null;
    target.vDoubleTapListenerView = null;
    target.tvReceivedFrom = null;
  }
}
