/*
 * Fills the thirty-one view fields of a MediaDetailAdapter.PhotoViewHolder with views found by id
 * under a given root view, and later clears those fields again. The constructor looks up every
 * view as soon as it runs, using Utils.findRequiredViewAsType for typed fields and
 * Utils.findRequiredView for the two plain View fields. A missing id or a view of the wrong class
 * therefore makes holder creation fail. unbind may run only once: it drops its reference to the
 * holder and then nulls every field, and any later call throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.InfMediaView;

public class MediaDetailAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private MediaDetailAdapter.PhotoViewHolder target;

  /**
   * Each lookup passes a field description string, which names the field when the required view
   * cannot be found or cast.
   */
  public MediaDetailAdapter$PhotoViewHolder_ViewBinding(MediaDetailAdapter.PhotoViewHolder target,
      View source) {
    this.target = target;

    target.ivAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.iv_author_photo, "field 'ivAuthorPhoto'", ImageView.class);
    target.llStaffBadge = Utils.findRequiredViewAsType(source, R.id.ll_staff_badge, "field 'llStaffBadge'", LinearLayout.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvUserLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'tvUserLocation'", TextView.class);
    target.ivBadgeLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_badge_level_icon, "field 'ivBadgeLevelIcon'", ImageView.class);
    target.tvBadgeLevel = Utils.findRequiredViewAsType(source, R.id.tv_badge_level, "field 'tvBadgeLevel'", TextView.class);
    target.llBadgeLevelContainer = Utils.findRequiredViewAsType(source, R.id.ll_badge_level_container, "field 'llBadgeLevelContainer'", LinearLayout.class);
    target.tvPostedFor = Utils.findRequiredViewAsType(source, R.id.tv_posted_for, "field 'tvPostedFor'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", SimpleDraweeView.class);
    target.imvMedia = Utils.findRequiredViewAsType(source, R.id.imv_media, "field 'imvMedia'", InfMediaView.class);
    target.rlTagContainer = Utils.findRequiredViewAsType(source, R.id.rl_tag_container, "field 'rlTagContainer'", RelativeLayout.class);
    target.lottieHeartAnim = Utils.findRequiredViewAsType(source, R.id.lottie_heart_anim, "field 'lottieHeartAnim'", LottieAnimationView.class);
    target.rvTaggedProducts = Utils.findRequiredViewAsType(source, R.id.rv_tagged_products, "field 'rvTaggedProducts'", RecyclerView.class);
    target.fsvProductHeaderRating = Utils.findRequiredViewAsType(source, R.id.fsv_product_header_rating, "field 'fsvProductHeaderRating'", FiveStarsView.class);
    target.tvReviewText = Utils.findRequiredViewAsType(source, R.id.tv_review_text, "field 'tvReviewText'", TextView.class);
    target.tvSeeMoreText = Utils.findRequiredViewAsType(source, R.id.tv_see_more_text, "field 'tvSeeMoreText'", TextView.class);
    target.tvAuthorSummary = Utils.findRequiredViewAsType(source, R.id.tv_author_summary, "field 'tvAuthorSummary'", TextView.class);
    target.llReceivedFromIxlaza = Utils.findRequiredViewAsType(source, R.id.ll_received_from_ixlaza, "field 'llReceivedFromIxlaza'", LinearLayout.class);
    target.tvMediaDate = Utils.findRequiredViewAsType(source, R.id.tv_media_date, "field 'tvMediaDate'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.llLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_like_container, "field 'llLikeContainer'", LinearLayout.class);
    target.tvReplies = Utils.findRequiredViewAsType(source, R.id.tv_replies, "field 'tvReplies'", TextView.class);
    target.llRepliesContainer = Utils.findRequiredViewAsType(source, R.id.ll_replies_container, "field 'llRepliesContainer'", LinearLayout.class);
    target.tvDots = Utils.findRequiredViewAsType(source, R.id.tv_dots, "field 'tvDots'", TextView.class);
    target.llUserReviewContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_review_container, "field 'llUserReviewContainer'", LinearLayout.class);
    target.flRootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
    // The two divider views are bound as plain View with no class check. The adapter only changes
    // their visibility.
    target.vBottomDivider = Utils.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    target.vTopDivider = Utils.findRequiredView(source, R.id.v_top_divider, "field 'vTopDivider'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view is nulled. A
    // repeated call then finds null and throws IllegalStateException instead of silently running
    // again.
    MediaDetailAdapter.PhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, one for one. A field added to the
    // constructor needs a matching line in this list.
    target.ivAuthorPhoto = null;
    target.llStaffBadge = null;
    target.tvAuthorName = null;
    target.tvUsername = null;
    target.tvFollow = null;
    target.tvUserLocation = null;
    target.ivBadgeLevelIcon = null;
    target.tvBadgeLevel = null;
    target.llBadgeLevelContainer = null;
    target.tvPostedFor = null;
    target.ivPhoto = null;
    target.imvMedia = null;
    target.rlTagContainer = null;
    target.lottieHeartAnim = null;
    target.rvTaggedProducts = null;
    target.fsvProductHeaderRating = null;
    target.tvReviewText = null;
    target.tvSeeMoreText = null;
    target.tvAuthorSummary = null;
    target.llReceivedFromIxlaza = null;
    target.tvMediaDate = null;
    target.ivLike = null;
    target.tvLikes = null;
    target.llLikeContainer = null;
    target.tvReplies = null;
    target.llRepliesContainer = null;
    target.tvDots = null;
    target.llUserReviewContainer = null;
    target.flRootContainer = null;
    target.vBottomDivider = null;
    target.vTopDivider = null;
  }
}
