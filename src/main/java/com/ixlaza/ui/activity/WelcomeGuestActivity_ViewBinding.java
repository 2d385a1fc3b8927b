/*
 * Connects WelcomeGuestActivity to its layout using ButterKnife conventions. The constructor looks
 * up the four required views and assigns them to the activity's fields. It also routes clicks on
 * the three sign-in controls to onViewClicked through debouncing listeners. unbind undoes all of
 * this and can run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.carouselview.CarouselView;

public class WelcomeGuestActivity_ViewBinding implements Unbinder {
  private WelcomeGuestActivity target;

  private View viewContinueWithFacebook;

  private View viewContinueWithEmail;

  private View viewLogin;

  public WelcomeGuestActivity_ViewBinding(WelcomeGuestActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout. The
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeGuestActivity_ViewBinding(final WelcomeGuestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of a different type. The
    // strings name the field in that error.
    target.cvAnimationsCarousel = Utils.findRequiredViewAsType(source, R.id.cv_animations_carousel, "field 'cvAnimationsCarousel'", CarouselView.class);
    target.tvSwipeToLearn = Utils.findRequiredViewAsType(source, R.id.tv_swipe_to_learn, "field 'tvSwipeToLearn'", TextView.class);
    target.flLoginFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_login_fragment_container, "field 'flLoginFragmentContainer'", FrameLayout.class);
    target.tvTopError = Utils.findRequiredViewAsType(source, R.id.tv_top_error, "field 'tvTopError'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_continue_with_facebook, "method 'onViewClicked'");
    viewContinueWithFacebook = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap can't start two
    // logins or two fragment transactions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_with_email, "method 'onViewClicked'");
    viewContinueWithEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeGuestActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvAnimationsCarousel = null;
    target.tvSwipeToLearn = null;
    target.flLoginFragmentContainer = null;
    target.tvTopError = null;

    // Listeners are removed so the views no longer hold a reference back to the activity through
    // the click callbacks.
    viewContinueWithFacebook.setOnClickListener(null);
    viewContinueWithFacebook = null;
    viewContinueWithEmail.setOnClickListener(null);
    viewContinueWithEmail = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
