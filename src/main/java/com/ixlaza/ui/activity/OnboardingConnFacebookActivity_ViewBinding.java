/*
 * Holds the ButterKnife view binding for OnboardingConnFacebookActivity: it looks up the two
 * buttons and the info text, wires each button's click to the matching activity method through
 * DebouncingOnClickListener, and keeps the clicked views so unbind can detach their listeners.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingConnFacebookActivity_ViewBinding implements Unbinder {
  private OnboardingConnFacebookActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View nextButtonView;

  private View skipButtonView;

  public OnboardingConnFacebookActivity_ViewBinding(OnboardingConnFacebookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingConnFacebookActivity_ViewBinding(final OnboardingConnFacebookActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.b_next, "field 'nextButton' and method 'connectClicked'");
    target.nextButton = Utils.castView(view, R.id.b_next, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.connectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'skipButton' and method 'skipScreenClicked'");
    target.skipButton = Utils.castView(view, R.id.tv_skip, "field 'skipButton'", TextView.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.skipScreenClicked();
      }
    });
    target.tvGDPRinfo = Utils.findRequiredViewAsType(source, R.id.tv_gdpr_info, "field 'tvGDPRinfo'", TextView.class);
  }

  /**
   * Nulls target first, so a second call throws; listeners are then removed so the views no longer
   * call into the activity.
   */
  @Override
  public void unbind() {
    OnboardingConnFacebookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.skipButton = null;
    target.tvGDPRinfo = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
