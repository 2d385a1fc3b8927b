/*
 * Wires the five view fields of a question row holder to views found by id in the row, and clears
 * them again on unbind. The constructor fills each field from the source view and keeps the
 * holder, and unbind may run only once because it drops that reference before nulling the fields.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductQuestionsPreviewAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
  private ProductQuestionsPreviewAdapter.QuestionViewHolder target;

  public ProductQuestionsPreviewAdapter$QuestionViewHolder_ViewBinding(
      ProductQuestionsPreviewAdapter.QuestionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name goes into that error message.
    target.ivAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.iv_author_photo, "field 'ivAuthorPhoto'", ImageView.class);
    target.tvQuestionSummary = Utils.findRequiredViewAsType(source, R.id.tv_question_summary, "field 'tvQuestionSummary'", TextView.class);
    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tvAnswerCount'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductQuestionsPreviewAdapter.QuestionViewHolder target = this.target;
    // A second unbind finds the target already null and fails here rather than silently doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivAuthorPhoto = null;
    target.tvQuestionSummary = null;
    target.tvAnswerCount = null;
    target.tvAuthorName = null;
    target.tvUsername = null;
  }
}
