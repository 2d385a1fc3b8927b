/*
 * Connects OnboardingUserGenderActivity's submit button, gender radio group, its seven radio
 * buttons and the GDPR info text to the views with matching ids, and forwards skip taps to
 * onSkipClicked. The one-argument constructor looks them up under the activity window's decor
 * view, so the content view must already be set. unbind clears every field and the skip listener
 * and can be called only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingUserGenderActivity_ViewBinding implements Unbinder {
  private OnboardingUserGenderActivity target;

  private View skipView;

  public OnboardingUserGenderActivity_ViewBinding(OnboardingUserGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingUserGenderActivity_ViewBinding(final OnboardingUserGenderActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submitButton'", Button.class);
    target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'genderRadioGroup'", RadioGroup.class);
    target.femaleRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'femaleRadioButton'", RadioButton.class);
    target.maleRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'maleRadioButton'", RadioButton.class);
    target.nonBinaryRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_non_binary, "field 'nonBinaryRadioButton'", RadioButton.class);
    target.transFemaleRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_trans_female, "field 'transFemaleRadioButton'", RadioButton.class);
    target.transMaleRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_trans_male, "field 'transMaleRadioButton'", RadioButton.class);
    target.otherRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'otherRadioButton'", RadioButton.class);
    target.declineRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_decline_to_respond, "field 'declineRadioButton'", RadioButton.class);
    target.tvGDPRinfo = Utils.findRequiredViewAsType(source, R.id.tv_gdpr_info, "field 'tvGDPRinfo'", TextView.class);
    // Skip is bound as a method rather than a field, so its view is kept in skipView for unbind to
    // detach.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipClicked'");
    skipView = view;
    // The debouncing listener ignores further taps until it re-enables itself through a post to
    // the view, so a rapid double tap calls onSkipClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingUserGenderActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;
    target.genderRadioGroup = null;
    target.femaleRadioButton = null;
    target.maleRadioButton = null;
    target.nonBinaryRadioButton = null;
    target.transFemaleRadioButton = null;
    target.transMaleRadioButton = null;
    target.otherRadioButton = null;
    target.declineRadioButton = null;
    target.tvGDPRinfo = null;

    // Removing the listener stops a late tap from calling into the released activity.
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
