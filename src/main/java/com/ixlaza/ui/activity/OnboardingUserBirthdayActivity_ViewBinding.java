/*
 * Connects OnboardingUserBirthdayActivity's view fields to the views with matching ids and
 * forwards taps on the skip view to onSkipClicked. The one-argument constructor searches the
 * activity window's decor view. unbind releases every reference and can be called only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingUserBirthdayActivity_ViewBinding implements Unbinder {
  private OnboardingUserBirthdayActivity target;

  private View skipView;

  public OnboardingUserBirthdayActivity_ViewBinding(OnboardingUserBirthdayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingUserBirthdayActivity_ViewBinding(final OnboardingUserBirthdayActivity target,
      View source) {
    this.target = target;

    View view;
    target.birthdayInput = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'birthdayInput'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submitButton'", Button.class);
    target.tvGDPRinfo = Utils.findRequiredViewAsType(source, R.id.tv_gdpr_info, "field 'tvGDPRinfo'", TextView.class);
    // Skip is a click binding rather than a field, so its view is kept in skipView; unbind uses it
    // to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingUserBirthdayActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthdayInput = null;
    target.submitButton = null;
    target.tvGDPRinfo = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
