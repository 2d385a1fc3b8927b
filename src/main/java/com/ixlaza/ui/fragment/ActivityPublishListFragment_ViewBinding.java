/*
 * Binds ActivityPublishListFragment's name, description and submit fields to views in source, and
 * routes debounced submit clicks to createButtonClicked; unbind clears those fields and the
 * listener, and throws if it has already run.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityPublishListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ActivityPublishListFragment target;

  /**
   * Kept so unbind can still detach the listener after target.submit has been nulled.
   */
  private View submitView;

  public ActivityPublishListFragment_ViewBinding(final ActivityPublishListFragment target,
      View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_activity_description, "field 'description'", WebView.class);
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'submit' and method 'createButtonClicked'");
    target.submit = Utils.castView(view, R.id.b_submit, "field 'submit'", Button.class);
    submitView = view;
    // The anonymous listener holds target, so the fragment stays reachable from the button until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityPublishListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.description = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
