/*
 * Binds the marketplace-info screen's next button and GIF image into the activity and routes
 * debounced taps on the button to nextButtonClicked. The constructor resolves both views from the
 * given root, failing fast if either id is absent; unbind nulls the fields and held view and
 * removes the listener.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingReviewAskAnswerActivity_ViewBinding implements Unbinder {
  private OnboardingReviewAskAnswerActivity target;

  private View nextButtonView;

  public OnboardingReviewAskAnswerActivity_ViewBinding(
      OnboardingReviewAskAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public void unbind() {
    OnboardingReviewAskAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;
    target.nextButton = null;
    target.gifContainer = null;
    // The listener captures the activity, so removing it stops the view from keeping the activity
    // alive.
    this.nextButtonView.setOnClickListener(null);
    this.nextButtonView = null;
  }

  public OnboardingReviewAskAnswerActivity_ViewBinding(
      final OnboardingReviewAskAnswerActivity target, View source) {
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
  }
}
