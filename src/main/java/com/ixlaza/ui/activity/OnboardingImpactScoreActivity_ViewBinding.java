/*
 * Binds the impact-score screen: it fills the activity's nextButton, gifContainer and profileImage
 * fields and attaches debounced click listeners that call the next and skip handlers. The
 * two-argument constructor does all lookups against the supplied root view; unbind clears those
 * fields and listeners so the views stop referencing the activity, and a second unbind throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingImpactScoreActivity_ViewBinding implements Unbinder {
  private OnboardingImpactScoreActivity target;

  private View nextButtonView;

  private View skipButtonView;

  public OnboardingImpactScoreActivity_ViewBinding(OnboardingImpactScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public void unbind() {
    OnboardingImpactScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.nextButton = null;
    target.gifContainer = null;
    target.profileImage = null;
    this.nextButtonView.setOnClickListener(null);
    this.nextButtonView = null;
    this.skipButtonView.setOnClickListener(null);
    this.skipButtonView = null;
  }

  public OnboardingImpactScoreActivity_ViewBinding(final OnboardingImpactScoreActivity target,
      View source) {
    this.target = target;
    View view;
    // The b_next view is found once and reused both for the typed field and for the listener;
    // castView fails if it is not a Button.
    view = Utils.findRequiredView(source, R.id.b_next, "field 'nextButton' and method 'nextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.b_next, "field 'nextButton'", Button.class);
    this.nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
    target.gifContainer = Utils.findRequiredViewAsType(source, R.id.iv_gif_container, "field 'gifContainer'", ImageView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'profileImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'skipButtonClicked'");
    this.skipButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start the next
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.skipButtonClicked();
      }
    });
  }
}
