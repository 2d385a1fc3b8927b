package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.d_2;

import com.ixlaza.R;

/**
 * Assigns each holder view from its layout id. unbind clears them all, and calling it a second
 * time throws IllegalStateException.
 */
public class QuestionAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
  private QuestionAdapter.QuestionViewHolder target;

  public QuestionAdapter$QuestionViewHolder_ViewBinding(QuestionAdapter.QuestionViewHolder target,
      View source) {
    this.target = target;

    // Each quoted string names the holder field that receives the view found under that id.
    target.ivAuthorPhoto = d_2.c(source, R.id.iv_author_photo, "field 'ivAuthorPhoto'", ImageView.class);
    target.llStaffBadge = d_2.c(source, R.id.ll_staff_badge, "field 'llStaffBadge'", LinearLayout.class);
    target.tvAuthorName = d_2.c(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvUsername = d_2.c(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvFollow = d_2.c(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvUserLocation = d_2.c(source, R.id.tv_user_location, "field 'tvUserLocation'", TextView.class);
    target.ivBadgeLevelIcon = d_2.c(source, R.id.iv_badge_level_icon, "field 'ivBadgeLevelIcon'", ImageView.class);
    target.tvBadgeLevel = d_2.c(source, R.id.tv_badge_level, "field 'tvBadgeLevel'", TextView.class);
    target.llBadgeLevelContainer = d_2.c(source, R.id.ll_badge_level_container, "field 'llBadgeLevelContainer'", LinearLayout.class);
    target.tvPostedFor = d_2.c(source, R.id.tv_posted_for, "field 'tvPostedFor'", TextView.class);
    target.tvQuestionText = d_2.c(source, R.id.tv_question_text, "field 'tvQuestionText'", TextView.class);
    target.rvPhotosAttached = d_2.c(source, R.id.rv_photos_attached, "field 'rvPhotosAttached'", RecyclerView.class);
    target.tvQuestionDate = d_2.c(source, R.id.tv_question_date, "field 'tvQuestionDate'", TextView.class);
    target.tvAuthorSummary = d_2.c(source, R.id.tv_author_summary, "field 'tvAuthorSummary'", TextView.class);
    target.ivLike = d_2.c(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikes = d_2.c(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.llLikeContainer = d_2.c(source, R.id.ll_like_container, "field 'llLikeContainer'", LinearLayout.class);
    target.tvAnswers = d_2.c(source, R.id.tv_answers, "field 'tvAnswers'", TextView.class);
    target.llAnswersContainer = d_2.c(source, R.id.ll_answers_container, "field 'llAnswersContainer'", LinearLayout.class);
    target.ivAnswerOrFeed = d_2.c(source, R.id.iv_answer_or_feed_button, "field 'ivAnswerOrFeed'", ImageView.class);
    target.tvDots = d_2.c(source, R.id.tv_dots, "field 'tvDots'", TextView.class);
    target.tvAnswerButton = d_2.c(source, R.id.tv_answer_button, "field 'tvAnswerButton'", TextView.class);
    target.llRootContainer = d_2.c(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    target.flRootContainer = d_2.c(source, R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
    // The two dividers are kept as plain View, so no class argument is passed.
    target.vBottomDivider = d_2.a(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    target.vTopDivider = d_2.a(source, R.id.v_top_divider, "field 'vTopDivider'");
    target.classicBottomActions = d_2.c(source, R.id.fl_classic_bottom_actions, "field 'classicBottomActions'", FrameLayout.class);
    // These six are bound through d_2.b rather than d_2.c. The adapter null-checks tvSubscribe
    // before use and touches the others only in the discussion style.
    target.llReplyButton = d_2.b(source, R.id.ll_reply_button, "field 'llReplyButton'", LinearLayout.class);
    target.tvReplyCount = d_2.b(source, R.id.tv_reply_count, "field 'tvReplyCount'", TextView.class);
    target.tvSubscribe = d_2.b(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    target.llSubscribeButton = d_2.b(source, R.id.ll_subscribe_button, "field 'llSubscribeButton'", LinearLayout.class);
    target.flDiscussionBottomActions = d_2.b(source, R.id.fl_discussion_bottom_actions, "field 'flDiscussionBottomActions'", FrameLayout.class);
    target.ivReplyIcon = d_2.b(source, R.id.iv_reply_icon, "field 'ivReplyIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestionAdapter.QuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that a repeated call fails at the check above.
    this.target = null;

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
