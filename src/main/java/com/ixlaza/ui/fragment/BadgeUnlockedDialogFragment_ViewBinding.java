/*
 * Connects a BadgeUnlockedDialogFragment to its layout. The constructor looks up four views in
 * source by id and stores them in the fragment's fields; the lookup fails if a view is missing or
 * has another type. unbind clears those fields so the fragment no longer holds the views.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;

public class BadgeUnlockedDialogFragment_ViewBinding implements Unbinder {
  private BadgeUnlockedDialogFragment target;

  public BadgeUnlockedDialogFragment_ViewBinding(BadgeUnlockedDialogFragment target, View source) {
    this.target = target;

    target.lottieConfettiAnim = Utils.findRequiredViewAsType(source, R.id.lottie_confetti_anim, "field 'lottieConfettiAnim'", LottieAnimationView.class);
    target.tvBadgeCompleted = Utils.findRequiredViewAsType(source, R.id.tv_badge_completed_text, "field 'tvBadgeCompleted'", TextView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
    target.tvBottomDescription = Utils.findRequiredViewAsType(source, R.id.tv_bottom_description, "field 'tvBottomDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    BadgeUnlockedDialogFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieConfettiAnim = null;
    target.tvBadgeCompleted = null;
    target.ivBadge = null;
    target.tvBottomDescription = null;
  }
}
