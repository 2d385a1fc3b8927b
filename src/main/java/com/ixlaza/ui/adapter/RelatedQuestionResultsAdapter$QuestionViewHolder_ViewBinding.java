/*
 * Connects the views of one related-question row to the holder's fields, and later releases them.
 * The constructor finds each view by id inside the row's source view and stores it on the target
 * holder; the required lookup fails at bind time if a view is missing or has the wrong type.
 * unbind may run only once, because it clears the target before nulling every view field.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class RelatedQuestionResultsAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private RelatedQuestionResultsAdapter.QuestionViewHolder target;

  public RelatedQuestionResultsAdapter$QuestionViewHolder_ViewBinding(
      RelatedQuestionResultsAdapter.QuestionViewHolder target, View source) {
    this.target = target;

    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'rootContainer'", LinearLayout.class);
    target.ivAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.iv_author_photo, "field 'ivAuthorPhoto'", ImageView.class);
    target.tvAuthorSummary = Utils.findRequiredViewAsType(source, R.id.tv_author_summary, "field 'tvAuthorSummary'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvQuestionDate = Utils.findRequiredViewAsType(source, R.id.tv_question_date, "field 'tvQuestionDate'", TextView.class);
    target.tvQuestionText = Utils.findRequiredViewAsType(source, R.id.tv_question_text, "field 'tvQuestionText'", TextView.class);
    target.tvAnswers = Utils.findRequiredViewAsType(source, R.id.tv_answers, "field 'tvAnswers'", TextView.class);
    target.rvPhotosAttached = Utils.findRequiredViewAsType(source, R.id.rv_photos_attached, "field 'rvPhotosAttached'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RelatedQuestionResultsAdapter.QuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call reaches the exception above.
    this.target = null;

    target.rootContainer = null;
    target.ivAuthorPhoto = null;
    target.tvAuthorSummary = null;
    target.tvAuthorName = null;
    target.tvQuestionDate = null;
    target.tvQuestionText = null;
    target.tvAnswers = null;
    target.rvPhotosAttached = null;
  }
}
