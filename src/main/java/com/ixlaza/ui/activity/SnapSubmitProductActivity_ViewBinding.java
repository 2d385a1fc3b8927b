/*
 * Connects SnapSubmitProductActivity's fields to views found under a root view and routes taps on
 * the submit view to submitProduct. Each view is looked up by id as a required view. unbind clears
 * the fields and the click listener, and a second call throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SnapSubmitProductActivity_ViewBinding implements Unbinder {
  private SnapSubmitProductActivity target;

  private View submitButtonView;

  public SnapSubmitProductActivity_ViewBinding(SnapSubmitProductActivity target) {
    // Uses the window's decor view as the root for all the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SnapSubmitProductActivity_ViewBinding(final SnapSubmitProductActivity target,
      View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.url = Utils.findRequiredViewAsType(source, R.id.url, "field 'url'", EditText.class);
    target.addUrlButton = Utils.findRequiredViewAsType(source, R.id.addUrlButton, "field 'addUrlButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'submitProduct'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", TextView.class);
    submitButtonView = view;
    // The debouncing listener filters repeated taps that come in quick succession before it calls
    // submitProduct.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitProduct();
      }
    });
  }

  @Override
  public void unbind() {
    SnapSubmitProductActivity target = this.target;
    // The null target marks bindings that were already cleared, so a second unbind fails instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.url = null;
    target.addUrlButton = null;
    target.submitButton = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
