/*
 * Binds the interests grid and the submit button from a root view into a
 * ChooseYourInterestsActivity, routing debounced taps on the button to submitClicked. unbind
 * clears both fields and the listener, and throws if run a second time.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ChooseYourInterestsActivity_ViewBinding implements Unbinder {
  private ChooseYourInterestsActivity target;

  private View view7f0900c3;

  public ChooseYourInterestsActivity_ViewBinding(ChooseYourInterestsActivity target) {
    // Uses the decor view as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseYourInterestsActivity_ViewBinding(final ChooseYourInterestsActivity target,
      View source) {
    this.target = target;

    target.interestsContainer = Utils.findRequiredViewAsType(source, R.id.rv_interests_container, "field 'interestsContainer'", RecyclerView.class);
    // One lookup serves both the field and the click listener. A missing view throws
    // IllegalStateException naming both.
    View view = Utils.findRequiredView(source, R.id.b_submit, "field 'submitButton' and method 'submitClicked'");
    target.submitButton = Utils.castView(view, R.id.b_submit, "field 'submitButton'", Button.class);
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseYourInterestsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interestsContainer = null;
    target.submitButton = null;

    // Detached so a late tap cannot reach submitClicked after the fields are null.
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
  }
}
