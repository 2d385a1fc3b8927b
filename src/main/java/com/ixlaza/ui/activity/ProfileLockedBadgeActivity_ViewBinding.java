/*
 * Assigns ProfileLockedBadgeActivity's view fields from the given root, then sends clicks on the
 * b_action button to onViewClicked through a debouncing listener. The one-argument constructor
 * uses the window's decor view as the root. unbind clears the fields and the listener, and it can
 * run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProfileLockedBadgeActivity_ViewBinding implements Unbinder {
  private ProfileLockedBadgeActivity target;

  /**
   * Kept so that unbind can remove the click listener after the activity's field is nulled.
   */
  private View bActionView;

  public ProfileLockedBadgeActivity_ViewBinding(ProfileLockedBadgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileLockedBadgeActivity_ViewBinding(final ProfileLockedBadgeActivity target, View source) {
    this.target = target;

    View view;
    target.badge_image = Utils.findRequiredViewAsType(source, R.id.badge_image, "field 'badge_image'", ImageView.class);
    target.badgeName = Utils.findRequiredViewAsType(source, R.id.badge_name, "field 'badgeName'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.rvSteps = Utils.findRequiredViewAsType(source, R.id.rv_steps, "field 'rvSteps'", RecyclerView.class);
    // The button is looked up once and serves both as the field, cast to Button, and as the click
    // source. A missing view or a wrong type throws, and the error names the quoted field and
    // method.
    view = Utils.findRequiredView(source, R.id.b_action, "field 'bAction' and method 'onViewClicked'");
    target.bAction = Utils.castView(view, R.id.b_action, "field 'bAction'", Button.class);
    bActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.flActionContainer = Utils.findRequiredViewAsType(source, R.id.fl_action_container, "field 'flActionContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProfileLockedBadgeActivity target = this.target;
    // The first call nulls target, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badge_image = null;
    target.badgeName = null;
    target.description = null;
    target.rvSteps = null;
    target.bAction = null;
    target.flActionContainer = null;

    bActionView.setOnClickListener(null);
    bActionView = null;
  }
}
