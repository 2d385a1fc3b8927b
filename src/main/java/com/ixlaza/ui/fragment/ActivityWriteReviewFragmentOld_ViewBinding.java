/*
 * Butter Knife binder that first lets the ProductSelectionFragmentOld binder bind the inherited
 * views. It then routes taps on btn_continue, through a debouncing listener, to the fragment's
 * btn_continue method. unbind() detaches that listener and delegates to the parent, and a second
 * call throws.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityWriteReviewFragmentOld_ViewBinding extends ProductSelectionFragmentOld_ViewBinding {
  private ActivityWriteReviewFragmentOld target;

  private View btnContinueView;

  public ActivityWriteReviewFragmentOld_ViewBinding(final ActivityWriteReviewFragmentOld target,
      View source) {
    // The parent binder runs first, so inherited fields are set before this one's listener can
    // fire.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'btn_continue'");
    // Kept so unbind can remove the listener from the button.
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_continue();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityWriteReviewFragmentOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Own listener is cleared before super.unbind, so the parent finishes the teardown of
    // inherited fields last.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;

    super.unbind();
  }
}
