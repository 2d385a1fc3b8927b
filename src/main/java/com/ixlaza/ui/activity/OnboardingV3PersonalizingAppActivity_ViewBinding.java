/*
 * Binds the Lottie animation view of OnboardingV3PersonalizingAppActivity from its layout by id
 * and clears it again on unbind; there are no click targets to wire.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;

public class OnboardingV3PersonalizingAppActivity_ViewBinding implements Unbinder {
  private OnboardingV3PersonalizingAppActivity target;

  public OnboardingV3PersonalizingAppActivity_ViewBinding(
      OnboardingV3PersonalizingAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingV3PersonalizingAppActivity_ViewBinding(
      OnboardingV3PersonalizingAppActivity target, View source) {
    this.target = target;

    // Fails with the quoted field description if the layout has no lav_anim view of this type.
    target.lavAnim = Utils.findRequiredViewAsType(source, R.id.lav_anim, "field 'lavAnim'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    OnboardingV3PersonalizingAppActivity target = this.target;
    // target is cleared on the first call, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lavAnim = null;
  }
}
