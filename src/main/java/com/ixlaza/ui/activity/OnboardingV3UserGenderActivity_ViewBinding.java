/*
 * Connects the gender screen's ten view fields to views found by id in the layout, and routes
 * clicks on the skip view to onSkipClicked. unbind clears every field and detaches the skip
 * listener.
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

public class OnboardingV3UserGenderActivity_ViewBinding implements Unbinder {
  private OnboardingV3UserGenderActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View skipView;

  public OnboardingV3UserGenderActivity_ViewBinding(OnboardingV3UserGenderActivity target) {
    // Uses the window's decor view as the search root, so it must be called after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingV3UserGenderActivity_ViewBinding(final OnboardingV3UserGenderActivity target,
      View source) {
    this.target = target;

    View view;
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
    // Looked up without a type because it is used only for clicks; the message names the method
    // that needs it.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipClicked'");
    skipView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a double tap does not open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingV3UserGenderActivity target = this.target;
    // Throws if the bindings were already cleared.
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

    // Detaching the listener stops the view from keeping the activity reachable after unbind.
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
