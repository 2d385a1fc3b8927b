/*
 * Binds EmailReceiptLoginActivity's root container and sends debounced taps on ll_google_button to
 * onViewClicked with the tapped view. Lookups throw if a required view is missing or has the wrong
 * class. unbind nulls the field, detaches the listener and throws if called again.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class EmailReceiptLoginActivity_ViewBinding implements Unbinder {
  private EmailReceiptLoginActivity target;

  private View view7f0a060d;

  public EmailReceiptLoginActivity_ViewBinding(EmailReceiptLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmailReceiptLoginActivity_ViewBinding(final EmailReceiptLoginActivity target,
      View source) {
    this.target = target;

    View view;
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    // This button has no activity field, so view7f0a060d is the only reference unbind can use to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_google_button, "method 'onViewClicked'");
    view7f0a060d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(final View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A nulled target marks the bindings as already cleared.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    EmailReceiptLoginActivity target = this.target;
    this.target = null;

    target.llRootContainer = null;

    view7f0a060d.setOnClickListener(null);
    view7f0a060d = null;
  }
}
