/*
 * Extends the parent binding with a debounced click on btn_continue. The parent binds its views
 * first, and unbind() detaches this listener before delegating to the parent.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityScanProductFragmentOld_ViewBinding extends ProductSelectionFragmentOld_ViewBinding {
  private ActivityScanProductFragmentOld target;

  /**
   * The continue button is bound only for its click, so the binding keeps the sole reference used
   * to detach it.
   */
  private View btn_continue;

  public ActivityScanProductFragmentOld_ViewBinding(final ActivityScanProductFragmentOld target,
      View source) {
    // super binds the inherited views first; this constructor adds only the continue click.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'btn_continue'");
    btn_continue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_continue();
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind() throws here before the parent's unbind is reached a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btn_continue.setOnClickListener(null);
    btn_continue = null;

    super.unbind();
  }
}
