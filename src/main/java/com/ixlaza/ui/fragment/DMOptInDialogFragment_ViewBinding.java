/*
 * Attaches debounced click listeners to the opt-in dialog's close and go-to-settings views. Both
 * listeners call the same onClick, so the fragment tells them apart by the view it is passed. No
 * view fields are bound. The two views are kept only so unbind can remove the listeners, which
 * hold a reference to the fragment.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class DMOptInDialogFragment_ViewBinding implements Unbinder {
  private DMOptInDialogFragment target;

  private View viewClose;

  private View viewGoToSettings;

  public DMOptInDialogFragment_ViewBinding(final DMOptInDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view on so the shared handler can check which one was hit.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_to_settings, "method 'onClick'");
    viewGoToSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is nulled on the first unbind, so a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to the fragment.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewGoToSettings.setOnClickListener(null);
    viewGoToSettings = null;
  }
}
