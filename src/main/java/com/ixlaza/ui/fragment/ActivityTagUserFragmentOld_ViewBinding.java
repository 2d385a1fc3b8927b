/*
 * Wires the continue button of the old tag-user fragment to its btn_continue method, on top of the
 * bindings set up by the parent class. The debouncing listener drops rapid repeat taps.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityTagUserFragmentOld_ViewBinding extends ProductSelectionFragmentOld_ViewBinding {
  private ActivityTagUserFragmentOld target;

  private View viewBtnContinue;

  public ActivityTagUserFragmentOld_ViewBinding(final ActivityTagUserFragmentOld target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'btn_continue'");
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_continue();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. The listener is removed before the parent bindings are cleared.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;

    super.unbind();
  }
}
