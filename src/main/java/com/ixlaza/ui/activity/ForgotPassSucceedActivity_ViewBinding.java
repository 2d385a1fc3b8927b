/*
 * Assigns the mailbox TextView to the activity field and attaches a debounced click listener to
 * b_ok_got_it that calls okButtonClicked. The button is kept only in okButtonView, so unbind can
 * remove the listener after nulling the field. A second unbind call throws IllegalStateException.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ForgotPassSucceedActivity_ViewBinding implements Unbinder {
  private ForgotPassSucceedActivity target;

  private View okButtonView;

  public ForgotPassSucceedActivity_ViewBinding(ForgotPassSucceedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassSucceedActivity_ViewBinding(final ForgotPassSucceedActivity target,
      View source) {
    this.target = target;

    View view;
    target.checkMailBox = Utils.findRequiredViewAsType(source, R.id.tv_check_mailbox, "field 'checkMailBox'", TextView.class);
    // Only the click method is bound to this view, so it is looked up without a cast and is not
    // assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.b_ok_got_it, "method 'okButtonClicked'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPassSucceedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkMailBox = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
