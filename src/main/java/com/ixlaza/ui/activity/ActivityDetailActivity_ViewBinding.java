/*
 * Binds ActivityDetailActivity's close icon, two text views and animation container into its
 * fields, and routes clicks on the close icon to onCrossButtonClicked through a debouncing
 * listener. The icon view is kept in view7f0a04bd only so unbind can remove that listener. unbind
 * is valid once and throws IllegalStateException when called again.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
  private ActivityDetailActivity target;

  private View view7f0a04bd;

  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing iv_cross produces a
    // bind-time error mentioning both.
    view = Utils.findRequiredView(source, R.id.iv_cross, "field 'crossButton' and method 'onCrossButtonClicked'");
    target.crossButton = Utils.castView(view, R.id.iv_cross, "field 'crossButton'", ImageView.class);
    view7f0a04bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCrossButtonClicked();
      }
    });
    target.congratsText = Utils.findRequiredViewAsType(source, R.id.tv_congrats, "field 'congratsText'", TextView.class);
    target.pointsText = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'pointsText'", TextView.class);
    target.animContainer = Utils.findRequiredViewAsType(source, R.id.fl_anim_container, "field 'animContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ActivityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields first, then the listener; after this the activity's views read null.
    target.crossButton = null;
    target.congratsText = null;
    target.pointsText = null;
    target.animContainer = null;

    // Removing the click listener drops the icon's reference to target held by the anonymous
    // listener.
    view7f0a04bd.setOnClickListener(null);
    view7f0a04bd = null;
  }
}
