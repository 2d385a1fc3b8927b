/*
 * Looks up each view of a question card by resource id and stores it in the matching field of a
 * QuestionAdapter.QuestionViewHolder, then clears those fields on unbind. The constructor fills
 * every field from the given item view. unbind nulls them again and drops the holder reference, so
 * calling unbind a second time throws. Required lookups throw when the inflated layout lacks the
 * id or the view has another type. The optional ones leave the field null, which lets one holder
 * class serve layouts that omit the discussion-only views.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class QuestionAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; it is non-null from construction until unbind, and null
   * afterwards marks the bindings as cleared.
   */
  private QuestionAdapter.QuestionViewHolder target;

  /**
   * source is the item root view the holder was built from; every lookup searches its subtree, so
   * the ids must belong to the inflated item layout.
   */
  public QuestionAdapter$QuestionViewHolder_ViewBinding(QuestionAdapter.QuestionViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field and is only used in the exception message when the view is
    // missing or has the wrong class.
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
    target.tvQuestionText = Utils.findRequiredViewAsType(source, R.id.tv_question_text, "field 'tvQuestionText'", TextView.class);
    target.rvPhotosAttached = Utils.findRequiredViewAsType(source, R.id.rv_photos_attached, "field 'rvPhotosAttached'", RecyclerView.class);
    target.tvQuestionDate = Utils.findRequiredViewAsType(source, R.id.tv_question_date, "field 'tvQuestionDate'", TextView.class);
    target.tvAuthorSummary = Utils.findRequiredViewAsType(source, R.id.tv_author_summary, "field 'tvAuthorSummary'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.llLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_like_container, "field 'llLikeContainer'", LinearLayout.class);
    target.tvAnswers = Utils.findRequiredViewAsType(source, R.id.tv_answers, "field 'tvAnswers'", TextView.class);
    target.llAnswersContainer = Utils.findRequiredViewAsType(source, R.id.ll_answers_container, "field 'llAnswersContainer'", LinearLayout.class);
    target.ivAnswerOrFeed = Utils.findRequiredViewAsType(source, R.id.iv_answer_or_feed_button, "field 'ivAnswerOrFeed'", ImageView.class);
    target.tvDots = Utils.findRequiredViewAsType(source, R.id.tv_dots, "field 'tvDots'", TextView.class);
    target.tvAnswerButton = Utils.findRequiredViewAsType(source, R.id.tv_answer_button, "field 'tvAnswerButton'", TextView.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    target.flRootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
    // Both dividers are typed as plain View in the holder, so they are looked up without a class
    // argument and need no cast.
    target.vBottomDivider = Utils.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    target.vTopDivider = Utils.findRequiredView(source, R.id.v_top_divider, "field 'vTopDivider'");
    target.classicBottomActions = Utils.findRequiredViewAsType(source, R.id.fl_classic_bottom_actions, "field 'classicBottomActions'", FrameLayout.class);
    // These six are bound through Utils.findOptionalViewAsType rather than
    // Utils.findRequiredViewAsType. The adapter null-checks tvSubscribe before use and touches the
    // others only in the discussion style.
    target.llReplyButton = Utils.findOptionalViewAsType(source, R.id.ll_reply_button, "field 'llReplyButton'", LinearLayout.class);
    target.tvReplyCount = Utils.findOptionalViewAsType(source, R.id.tv_reply_count, "field 'tvReplyCount'", TextView.class);
    target.tvSubscribe = Utils.findOptionalViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    target.llSubscribeButton = Utils.findOptionalViewAsType(source, R.id.ll_subscribe_button, "field 'llSubscribeButton'", LinearLayout.class);
    target.flDiscussionBottomActions = Utils.findOptionalViewAsType(source, R.id.fl_discussion_bottom_actions, "field 'flDiscussionBottomActions'", FrameLayout.class);
    target.ivReplyIcon = Utils.findOptionalViewAsType(source, R.id.iv_reply_icon, "field 'ivReplyIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is read into a local and the field nulled first, so the clearing below works on
    // the local copy and this object holds no reference afterwards.
    QuestionAdapter.QuestionViewHolder target = this.target;
    // Guards against a second unbind; without it the line below would dereference null on the
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset to null, including the optional ones that may already be null, so
    // the holder keeps no reference into the view tree after unbinding.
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
    target.tvQuestionText = null;
    target.rvPhotosAttached = null;
    target.tvQuestionDate = null;
    target.tvAuthorSummary = null;
    target.ivLike = null;
    target.tvLikes = null;
    target.llLikeContainer = null;
    target.tvAnswers = null;
    target.llAnswersContainer = null;
    target.ivAnswerOrFeed = null;
    target.tvDots = null;
    target.tvAnswerButton = null;
    target.llRootContainer = null;
    target.flRootContainer = null;
    target.vBottomDivider = null;
    target.vTopDivider = null;
    target.classicBottomActions = null;
    target.llReplyButton = null;
    target.tvReplyCount = null;
    target.tvSubscribe = null;
    target.llSubscribeButton = null;
    target.flDiscussionBottomActions = null;
    target.ivReplyIcon = null;
  }
}
