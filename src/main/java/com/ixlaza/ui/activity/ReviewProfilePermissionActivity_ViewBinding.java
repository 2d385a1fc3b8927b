/*
 * Connects the accept and deny buttons of ReviewProfilePermissionActivity to acceptClicked and
 * denyClicked. It holds each button only so that unbind can detach its listener. The activity gets
 * no view fields.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ReviewProfilePermissionActivity_ViewBinding implements Unbinder {
  private ReviewProfilePermissionActivity target;

  private View viewAccept;

  private View viewDeny;

  public ReviewProfilePermissionActivity_ViewBinding(ReviewProfilePermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReviewProfilePermissionActivity_ViewBinding(final ReviewProfilePermissionActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if b_accept is not under source. The description names only the method, because no
    // field is bound.
    view = Utils.findRequiredView(source, R.id.b_accept, "method 'acceptClicked'");
    viewAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.acceptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_deny, "method 'denyClicked'");
    viewDeny = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.denyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReviewProfilePermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the listeners are removed, so a second unbind throws at the check above.
    this.target = null;

    // The listeners capture the activity, so they are removed before the references are dropped.
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewDeny.setOnClickListener(null);
    viewDeny = null;
  }
}
