/*
 * Butter Knife binding that connects OnboardingUserLocationActivity's view fields and its skip
 * handler to views in the layout. The constructor looks up each required view by id and assigns it
 * to the activity, and unbind undoes that work.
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

public class OnboardingUserLocationActivity_ViewBinding implements Unbinder {
  private OnboardingUserLocationActivity target;

  private View viewSkip;

  /**
   * Binds against the activity's window decor view, so the content view must already be set when
   * this runs.
   */
  public OnboardingUserLocationActivity_ViewBinding(OnboardingUserLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingUserLocationActivity_ViewBinding(final OnboardingUserLocationActivity target, View source) {
    this.target = target;

    View view;
    target.locationInput = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'locationInput'", EditText.class);
    target.zipCodeInput = Utils.findRequiredViewAsType(source, R.id.et_zipcode, "field 'zipCodeInput'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submitButton'", Button.class);
    target.tvGDPRinfo = Utils.findRequiredViewAsType(source, R.id.tv_gdpr_info, "field 'tvGDPRinfo'", TextView.class);
    // The skip view is kept in a field only so unbind can detach its listener. The debouncing
    // listener ignores rapid repeated taps before calling onSkipClicked.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipClicked'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingUserLocationActivity target = this.target;
    // unbind may run only once, because target is cleared at the end and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.locationInput = null;
    target.zipCodeInput = null;
    target.submitButton = null;
    target.tvGDPRinfo = null;

    viewSkip.setOnClickListener(null);
    viewSkip = null;

    this.target = null;
  }
}
