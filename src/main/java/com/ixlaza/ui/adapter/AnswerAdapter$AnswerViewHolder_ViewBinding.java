/*
 * Binds each view field of AnswerAdapter.AnswerViewHolder to a child of an inflated answer row by
 * resource id, and clears those fields again on unbind. The constructor fills every field once
 * through ButterKnife's Utils lookups. unbind drops its own holder reference before nulling the
 * fields, so the object can be unbound only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

/**
 * Implements ButterKnife's Unbinder. ButterKnife.bind, called in the holder constructor, finds
 * this class by the holder's binary class name followed by _ViewBinding and creates an instance of
 * it.
 */
public class AnswerAdapter$AnswerViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings have already been
   * cleared.
   */
  private AnswerAdapter.AnswerViewHolder target;

  /**
   * source is the inflated row. Each lookup searches it for one id and assigns the result straight
   * into the holder's package-private field.
   */
  public AnswerAdapter$AnswerViewHolder_ViewBinding(AnswerAdapter.AnswerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row or the view has another
    // class. The quoted field name is used only to build that error message.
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
    target.tvAnswerText = Utils.findRequiredViewAsType(source, R.id.tv_answer_text, "field 'tvAnswerText'", TextView.class);
    target.ivQuestionAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.iv_question_author_photo, "field 'ivQuestionAuthorPhoto'", ImageView.class);
    target.tvQuestionText = Utils.findRequiredViewAsType(source, R.id.tv_question_text, "field 'tvQuestionText'", TextView.class);
    target.rlQuestionContainer = Utils.findRequiredViewAsType(source, R.id.rl_question_container, "field 'rlQuestionContainer'", RelativeLayout.class);
    target.rvPhotosAttached = Utils.findRequiredViewAsType(source, R.id.rv_photos_attached, "field 'rvPhotosAttached'", RecyclerView.class);
    target.tvAuthorSummary = Utils.findRequiredViewAsType(source, R.id.tv_author_summary, "field 'tvAuthorSummary'", TextView.class);
    target.tvAnswerDate = Utils.findRequiredViewAsType(source, R.id.tv_answer_date, "field 'tvAnswerDate'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.llLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_like_container, "field 'llLikeContainer'", LinearLayout.class);
    target.tvReplies = Utils.findRequiredViewAsType(source, R.id.tv_replies, "field 'tvReplies'", TextView.class);
    target.llRepliesContainer = Utils.findRequiredViewAsType(source, R.id.ll_replies_container, "field 'llRepliesContainer'", LinearLayout.class);
    target.tvDots = Utils.findRequiredViewAsType(source, R.id.tv_dots, "field 'tvDots'", TextView.class);
    target.flRootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
    // Both dividers are bound as plain View, so no type check or cast is made for them.
    target.vBottomDivider = Utils.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    target.vTopDivider = Utils.findRequiredView(source, R.id.v_top_divider, "field 'vTopDivider'");
    // These four reply views use the optional lookup, which leaves the field null when the layout
    // has no such id. That is why the adapter null-checks tvViewReplies and rvReplies before using
    // them.
    target.tvViewReplies = Utils.findOptionalViewAsType(source, R.id.tv_view_replies, "field 'tvViewReplies'", TextView.class);
    target.rvReplies = Utils.findOptionalViewAsType(source, R.id.rv_replies, "field 'rvReplies'", RecyclerView.class);
    target.llRepliesListContainer = Utils.findOptionalViewAsType(source, R.id.ll_replies_list_container, "field 'llRepliesListContainer'", LinearLayout.class);
    target.repliesProgress = Utils.findOptionalViewAsType(source, R.id.pb_replies_progress, "field 'repliesProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before this.target is cleared, so the field resets below
    // still reach it.
    AnswerAdapter.AnswerViewHolder target = this.target;
    // A second call finds target already null and throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these resets the holder holds no views, so any bind code that reads these fields would
    // get null.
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
    target.tvAnswerText = null;
    target.ivQuestionAuthorPhoto = null;
    target.tvQuestionText = null;
    target.rlQuestionContainer = null;
    target.rvPhotosAttached = null;
    target.tvAuthorSummary = null;
    target.tvAnswerDate = null;
    target.ivLike = null;
    target.tvLikes = null;
    target.llLikeContainer = null;
    target.tvReplies = null;
    target.llRepliesContainer = null;
    target.tvDots = null;
    target.flRootContainer = null;
    target.vBottomDivider = null;
    target.vTopDivider = null;
    target.tvViewReplies = null;
    target.rvReplies = null;
    target.llRepliesListContainer = null;
    target.repliesProgress = null;
  }
}
