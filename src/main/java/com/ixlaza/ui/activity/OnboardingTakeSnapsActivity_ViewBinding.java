/*
 * Binds the take-snaps screen: nextButton and gifContainer are filled into the activity, and the
 * next button and skip text get debounced listeners calling the matching handlers. The constructor
 * runs every lookup against the given root; unbind reverses it, nulling fields, listeners and held
 * views, and throws if called again.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingTakeSnapsActivity_ViewBinding implements Unbinder {
  private OnboardingTakeSnapsActivity target;

  private View nextButtonView;

  private View skipButtonView;

  public OnboardingTakeSnapsActivity_ViewBinding(OnboardingTakeSnapsActivity target) {
    // Using the decor view means binding covers the whole window; calling this before
    // setContentView would make the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public void unbind() {
    OnboardingTakeSnapsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.nextButton = null;
    target.gifContainer = null;
    this.nextButtonView.setOnClickListener(null);
    this.nextButtonView = null;
    this.skipButtonView.setOnClickListener(null);
    this.skipButtonView = null;
  }

  public OnboardingTakeSnapsActivity_ViewBinding(final OnboardingTakeSnapsActivity target,
      View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.b_next, "field 'nextButton' and method 'nextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.b_next, "field 'nextButton'", Button.class);
    this.nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
    target.gifContainer = Utils.findRequiredViewAsType(source, R.id.iv_gif_container, "field 'gifContainer'", ImageView.class);
    // tv_skip has no field, so only the view is kept, purely for detaching its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'skipButtonClicked'");
    this.skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.skipButtonClicked();
      }
    });
  }
}
