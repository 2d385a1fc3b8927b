/*
 * Assigns QuestionDetailActivity's view fields from the given root and attaches debouncing click
 * listeners that forward to its handlers. tv_sort_type goes to onClick with the clicked view, the
 * post-comment button to onPostCommentClicked, and the tag-a-product and upload-a-photo containers
 * to tv_tag_a_product and tv_upload_a_photo. Those two containers get only a listener and no
 * activity field. unbind nulls every field and removes all four listeners, and it can run once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  /**
   * Each clickable view is kept here so that unbind can clear its listener, including the two
   * containers that have no field in the activity.
   */
  private View tvSortTypeView;

  private View tvPostCommentButtonView;

  private View flTagAProductView;

  private View flUploadAPhotoView;

  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    this.target = target;

    // Reused as a temporary for every clickable lookup, so each click field must copy it before
    // the next lookup replaces it.
    View view;
    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    target.tvAllAnswersHeader = Utils.findRequiredViewAsType(source, R.id.tv_all_answers_header, "field 'tvAllAnswersHeader'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this view.
    view = Utils.findRequiredView(source, R.id.tv_sort_type, "field 'tvSortType' and method 'onClick'");
    target.tvSortType = Utils.castView(view, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
    tvSortTypeView = view;
    // Passing the clicked view lets the single onClick handler tell its source; the debouncing
    // listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvAnswers = Utils.findRequiredViewAsType(source, R.id.rv_answers, "field 'rvAnswers'", RecyclerView.class);
    target.rlAnswerThisContainer = Utils.findRequiredViewAsType(source, R.id.rl_answer_this_container, "field 'rlAnswerThisContainer'", RelativeLayout.class);
    target.flAnswersHeader = Utils.findRequiredViewAsType(source, R.id.fl_answers_header, "field 'flAnswersHeader'", FrameLayout.class);
    // Some ids differ from their field names: fl_no_answer fills noAnswerContainer, et_answer
    // fills answerInput, ll_bottom_functions fills writeAnswerFunctionsContainer and
    // ll_header_container fills headerContainer.
    target.noAnswerContainer = Utils.findRequiredViewAsType(source, R.id.fl_no_answer, "field 'noAnswerContainer'", FrameLayout.class);
    target.answerInput = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'answerInput'", EditText.class);
    target.writeAnswerFunctionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_functions, "field 'writeAnswerFunctionsContainer'", LinearLayout.class);
    target.rvPhotosAttached = Utils.findRequiredViewAsType(source, R.id.rv_photos_attached, "field 'rvPhotosAttached'", RecyclerView.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'headerContainer'", LinearLayout.class);
    target.flStickyQuestion = Utils.findRequiredViewAsType(source, R.id.fl_sticky_question, "field 'flStickyQuestion'", FrameLayout.class);
    target.tvStickyQuestionText = Utils.findRequiredViewAsType(source, R.id.tv_sticky_question_text, "field 'tvStickyQuestionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_post_comment_button, "field 'tvPostCommentButton' and method 'onPostCommentClicked'");
    target.tvPostCommentButton = Utils.castView(view, R.id.tv_post_comment_button, "field 'tvPostCommentButton'", TextView.class);
    tvPostCommentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostCommentClicked();
      }
    });
    // Only a method is bound here, so the view is required but is never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.fl_tag_a_product, "method 'tv_tag_a_product'");
    flTagAProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tag_a_product();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_upload_a_photo, "method 'tv_upload_a_photo'");
    flUploadAPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_upload_a_photo();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // target is cleared on the first call, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity no longer holds these views.
    target.rvQuestion = null;
    target.tvAllAnswersHeader = null;
    target.tvSortType = null;
    target.rvAnswers = null;
    target.rlAnswerThisContainer = null;
    target.flAnswersHeader = null;
    target.noAnswerContainer = null;
    target.answerInput = null;
    target.writeAnswerFunctionsContainer = null;
    target.rvPhotosAttached = null;
    target.headerContainer = null;
    target.flStickyQuestion = null;
    target.tvStickyQuestionText = null;
    target.tvPostCommentButton = null;

    // Removing the listeners drops their references to the former target before the stored views
    // are released.
    tvSortTypeView.setOnClickListener(null);
    tvSortTypeView = null;
    tvPostCommentButtonView.setOnClickListener(null);
    tvPostCommentButtonView = null;
    flTagAProductView.setOnClickListener(null);
    flTagAProductView = null;
    flUploadAPhotoView.setOnClickListener(null);
    flUploadAPhotoView = null;
  }
}
