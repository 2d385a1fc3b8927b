/*
 * Connects OnboardingUserFullNameActivity's first-name, last-name, submit and GDPR info fields to
 * the views with matching ids and forwards skip taps to onSkipClicked. The one-argument
 * constructor looks them up under the activity window's decor view. unbind clears all four fields
 * and the skip listener and can be called only once.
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

public class OnboardingUserFullNameActivity_ViewBinding implements Unbinder {
  private OnboardingUserFullNameActivity target;

  private View skipView;

  public OnboardingUserFullNameActivity_ViewBinding(OnboardingUserFullNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingUserFullNameActivity_ViewBinding(final OnboardingUserFullNameActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.firstNameInput = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'firstNameInput'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submitButton'", Button.class);
    target.lastNameInput = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'lastNameInput'", EditText.class);
    target.tvGDPRinfo = Utils.findRequiredViewAsType(source, R.id.tv_gdpr_info, "field 'tvGDPRinfo'", TextView.class);
    // Skip is bound as a method, not a field, so the view is held in skipView for unbind to
    // detach.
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
    OnboardingUserFullNameActivity target = this.target;
    // Clearing target first makes any repeated unbind throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameInput = null;
    target.submitButton = null;
    target.lastNameInput = null;
    target.tvGDPRinfo = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
