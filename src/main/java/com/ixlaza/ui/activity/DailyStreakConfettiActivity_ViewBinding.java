/*
 * Binds the streak label, description label and Lottie view of DailyStreakConfettiActivity to
 * views under a root view, and sets them to null in unbind so the activity no longer holds them.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;

public class DailyStreakConfettiActivity_ViewBinding implements Unbinder {
  private DailyStreakConfettiActivity target;

  @UiThread
  public DailyStreakConfettiActivity_ViewBinding(DailyStreakConfettiActivity target) {
    // The decor view is the root for lookups, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyStreakConfettiActivity_ViewBinding(DailyStreakConfettiActivity target,
      View source) {
    this.target = target;

    // Throws if the id is absent or is not a TextView, so a layout mismatch fails at bind time.
    target.tvXDayStreak = Utils.findRequiredViewAsType(source, R.id.tv_x_day_streak, "field 'tvXDayStreak'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.lottieConfettiAnim = Utils.findRequiredViewAsType(source, R.id.lottie_confetti_anim, "field 'lottieConfettiAnim'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyStreakConfettiActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXDayStreak = null;
    target.tvDescription = null;
    target.lottieConfettiAnim = null;
  }
}
