/*
 * Connects the welcome screen's eight view fields to views found by id, and routes clicks on the
 * next button to onNextClicked. unbind clears the fields and detaches that listener.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;

public class OnboardingV3WelcomeActivity_ViewBinding implements Unbinder {
  private OnboardingV3WelcomeActivity target;

  /**
   * Kept so that unbind can detach the click listener from the next button.
   */
  private View nextView;

  public OnboardingV3WelcomeActivity_ViewBinding(OnboardingV3WelcomeActivity target) {
    // The decor view is the search root, so this needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingV3WelcomeActivity_ViewBinding(final OnboardingV3WelcomeActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. The message names both, so a missing
    // id reports each use.
    view = Utils.findRequiredView(source, R.id.b_next, "field 'nextButton' and method 'onNextClicked'");
    // castView throws if the view found is not a Button.
    target.nextButton = Utils.castView(view, R.id.b_next, "field 'nextButton'", Button.class);
    nextView = view;
    // Debouncing drops a repeat tap that arrives before the first one is handled, so the birthday
    // screen is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    target.tvWelcomeText = Utils.findRequiredViewAsType(source, R.id.tv_welcome_text, "field 'tvWelcomeText'", TextView.class);
    target.llBottomTextContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_text_container, "field 'llBottomTextContainer'", LinearLayout.class);
    target.flAnimationRoot = Utils.findRequiredViewAsType(source, R.id.fl_animation_root, "field 'flAnimationRoot'", FrameLayout.class);
    target.lottieConfettiAnim = Utils.findRequiredViewAsType(source, R.id.lottie_confetti_anim, "field 'lottieConfettiAnim'", LottieAnimationView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.llItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_container, "field 'llItemContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OnboardingV3WelcomeActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.tvWelcomeText = null;
    target.llBottomTextContainer = null;
    target.flAnimationRoot = null;
    target.lottieConfettiAnim = null;
    target.ivBadge = null;
    target.tvScore = null;
    target.llItemContainer = null;

    // Removing the listener stops the button from keeping the activity reachable.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
