/*
 * Binds the fragment layout's continue button to btn_continue through a debouncing click listener,
 * on top of the parent class's bindings, and undoes that in unbind before the parent clears its
 * own.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityTakeVideoFragmentOld_ViewBinding
    extends ProductSelectionFragmentOld_ViewBinding {
  private ActivityTakeVideoFragmentOld target;

  private View btnContinueView;

  public ActivityTakeVideoFragmentOld_ViewBinding(final ActivityTakeVideoFragmentOld target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'btn_continue'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btn_continue();
      }
    });
  }

  @Override public void unbind() {
    ActivityTakeVideoFragmentOld target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener stops the button from keeping the fragment alive through the click
    // callback.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;

    super.unbind();
  }
}
