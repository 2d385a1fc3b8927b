/*
 * Binds the continue button of ActivityAnswerToQuestionFragmentOld to its btn_continue method.
 * This is added on top of the views that the ProductSelectionFragmentOld_ViewBinding parent binds,
 * and unbind removes the listener again.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityAnswerToQuestionFragmentOld_ViewBinding extends ProductSelectionFragmentOld_ViewBinding {
  private ActivityAnswerToQuestionFragmentOld target;

  private View btnContinueView;

  public ActivityAnswerToQuestionFragmentOld_ViewBinding(final ActivityAnswerToQuestionFragmentOld target, View view) {
    super(target, view);

    this.target = target;

    View btnContinue;
    // Throws if the layout has no btn_continue view.
    btnContinue = Utils.findRequiredView(view, R.id.btn_continue, "method 'btn_continue'");
    btnContinueView = btnContinue;
    btnContinue.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_continue();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. The parent's unbind runs last, so its bindings are cleared after
    // this one.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;

    super.unbind();
  }
}
