/*
 * Extends the parent binding for ActivitySubmitPhotoboothFragmentOld by sending taps on
 * btn_continue to onContinueClicked. The parent constructor binds the inherited views first.
 * unbind detaches this listener and then calls the parent's unbind.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivitySubmitPhotoboothFragmentOld_ViewBinding extends ProductSelectionFragmentOld_ViewBinding {
  /**
   * Kept separately from the parent's copy of the target so this class can check its own unbind
   * state.
   */
  private ActivitySubmitPhotoboothFragmentOld target;

  private View viewContinue;

  public ActivitySubmitPhotoboothFragmentOld_ViewBinding(final ActivitySubmitPhotoboothFragmentOld target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClicked'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Its own target is checked here, so a second call throws before reaching the parent's unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewContinue.setOnClickListener(null);
    viewContinue = null;

    super.unbind();
  }
}
