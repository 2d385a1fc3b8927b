/*
 * Attaches a debounced click handler to the how-to dialog's exit view that calls the fragment's
 * onExit, and removes it on unbind. No fragment fields are bound.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProfileBadgeHowToDialogFragment_ViewBinding implements Unbinder {
  private ProfileBadgeHowToDialogFragment target;

  /**
   * The only reference to the exit view, kept so that unbind can detach its listener.
   */
  private View viewIvExit;

  public ProfileBadgeHowToDialogFragment_ViewBinding(
      final ProfileBadgeHowToDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onExit'");
    viewIvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Repeat clicks delivered before the main thread runs the re-enable step posted after the
        // previous click are dropped.
        target.onExit();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileBadgeHowToDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener removes the exit view's hold on the fragment through the anonymous
    // listener.
    viewIvExit.setOnClickListener(null);
    viewIvExit = null;
  }
}
