/*
 * Wires the how-to-win screen's skip text and next button to the activity's handlers, keeping the
 * views so unbind can detach them. Construction finds each required view under the given root and
 * installs a debounced listener; unbind may run only once, after which the object holds no views
 * or activity.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingHowToWinFreesActivity_ViewBinding implements Unbinder {
  private OnboardingHowToWinFreesActivity target;

  private View skipButtonView;

  private View nextButtonView;

  public OnboardingHowToWinFreesActivity_ViewBinding(OnboardingHowToWinFreesActivity target) {
    // The window's decor view is the lookup root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    this.skipButtonView.setOnClickListener(null);
    this.skipButtonView = null;
    this.nextButtonView.setOnClickListener(null);
    this.nextButtonView = null;
  }

  public OnboardingHowToWinFreesActivity_ViewBinding(final OnboardingHowToWinFreesActivity target,
      View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'skipButtonClicked'");
    this.skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.skipButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_next, "method 'nextButtonClicked'");
    this.nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
  }
}
