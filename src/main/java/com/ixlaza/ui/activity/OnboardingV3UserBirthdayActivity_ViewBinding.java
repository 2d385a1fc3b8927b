/*
 * Connects the birthday screen's three view fields to views found by id, and clears them again on
 * unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingV3UserBirthdayActivity_ViewBinding implements Unbinder {
  private OnboardingV3UserBirthdayActivity target;

  public OnboardingV3UserBirthdayActivity_ViewBinding(OnboardingV3UserBirthdayActivity target) {
    // Searches the whole window's decor view, so it only works after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingV3UserBirthdayActivity_ViewBinding(OnboardingV3UserBirthdayActivity target,
      View source) {
    this.target = target;

    // Throws, with the quoted field name in the message, if the id is missing or the view has
    // another type.
    target.birthdayInput = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'birthdayInput'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submitButton'", Button.class);
    target.tvGDPRinfo = Utils.findRequiredViewAsType(source, R.id.tv_gdpr_info, "field 'tvGDPRinfo'", TextView.class);
  }

  @Override
  public void unbind() {
    OnboardingV3UserBirthdayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthdayInput = null;
    target.submitButton = null;
    target.tvGDPRinfo = null;
  }
}
