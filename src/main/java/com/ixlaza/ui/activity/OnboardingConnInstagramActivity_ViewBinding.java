/*
 * Binds the Instagram onboarding activity's three views by id and routes clicks on next and skip
 * to connectClicked and skipScreenClicked. The constructor looks up each view in the given root
 * and keeps the two clickable views, so unbind can detach their listeners and clear the activity's
 * fields.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingConnInstagramActivity_ViewBinding implements Unbinder {
  private OnboardingConnInstagramActivity target;

  private View nextView;

  private View skipView;

  public OnboardingConnInstagramActivity_ViewBinding(OnboardingConnInstagramActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingConnInstagramActivity_ViewBinding(final OnboardingConnInstagramActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.b_next, "field 'nextButton' and method 'connectClicked'");
    target.nextButton = Utils.castView(view, R.id.b_next, "field 'nextButton'", Button.class);
    nextView = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap cannot open the
    // permission dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'skipButton' and method 'skipScreenClicked'");
    target.skipButton = Utils.castView(view, R.id.tv_skip, "field 'skipButton'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipScreenClicked();
      }
    });
    target.tvGDPRinfo = Utils.findRequiredViewAsType(source, R.id.tv_gdpr_info, "field 'tvGDPRinfo'", TextView.class);
  }

  @Override
  public void unbind() {
    OnboardingConnInstagramActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.skipButton = null;
    target.tvGDPRinfo = null;

    // Removing the listeners stops the views from holding references back to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
