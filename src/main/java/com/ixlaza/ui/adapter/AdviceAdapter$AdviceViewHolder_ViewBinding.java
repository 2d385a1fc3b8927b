/*
 * Binds the nine view fields of an AdviceAdapter.AdviceViewHolder from an inflated item view, and
 * clears them again. The constructor looks up each view by id in source and assigns it to the
 * holder's package-visible field. ButterKnife's Utils.findRequiredViewAsType fails if a view is
 * missing or has another type. unbind() nulls the same fields and drops the target, so each
 * binding can be released only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AdviceAdapter$AdviceViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind() sets it to null, and that null is how a second unbind
   * is detected and rejected with IllegalStateException.
   */
  private AdviceAdapter.AdviceViewHolder target;

  public AdviceAdapter$AdviceViewHolder_ViewBinding(AdviceAdapter.AdviceViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is only used in the error ButterKnife raises when the id is absent
    // from source or the view is not of the requested class.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'rootContainer'", LinearLayout.class);
    target.ivAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.iv_author_photo, "field 'ivAuthorPhoto'", ImageView.class);
    target.tvAuthorSummary = Utils.findRequiredViewAsType(source, R.id.tv_author_summary, "field 'tvAuthorSummary'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvQuestionDate = Utils.findRequiredViewAsType(source, R.id.tv_question_date, "field 'tvQuestionDate'", TextView.class);
    target.tvQuestionText = Utils.findRequiredViewAsType(source, R.id.tv_question_text, "field 'tvQuestionText'", TextView.class);
    target.flAnswerContainer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'flAnswerContainer'", FrameLayout.class);
    target.tvAnswerHeader = Utils.findRequiredViewAsType(source, R.id.tv_answer_header, "field 'tvAnswerHeader'", TextView.class);
    target.tvAnswerText = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswerText'", TextView.class);
  }

  @Override
  public void unbind() {
    AdviceAdapter.AdviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.ivAuthorPhoto = null;
    target.tvAuthorSummary = null;
    target.tvAuthorName = null;
    target.tvQuestionDate = null;
    target.tvQuestionText = null;
    target.flAnswerContainer = null;
    target.tvAnswerHeader = null;
    target.tvAnswerText = null;
  }
}
