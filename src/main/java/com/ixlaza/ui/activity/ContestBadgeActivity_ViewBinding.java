/*
 * Looks up five required views under a root view, assigns them to ContestBadgeActivity's bound
 * fields, and lets unbind clear them again. The one-argument constructor uses the activity
 * window's decor view as that root.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ContestBadgeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value means the bindings are already gone and a second unbind
   * throws.
   */
  private ContestBadgeActivity target;

  public ContestBadgeActivity_ViewBinding(ContestBadgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContestBadgeActivity_ViewBinding(ContestBadgeActivity target, View source) {
    this.target = target;

    // Each lookup fails if its ID is missing from the layout or the view has a different type, so
    // activity_contest_badge must contain all five views.
    target.badgeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'badgeRecyclerView'", RecyclerView.class);
    target.congratsText = Utils.findRequiredViewAsType(source, R.id.tv_congrats, "field 'congratsText'", TextView.class);
    target.animImage = Utils.findRequiredViewAsType(source, R.id.iv_anim_image, "field 'animImage'", ImageView.class);
    target.animContainer = Utils.findRequiredViewAsType(source, R.id.fl_anim_container, "field 'animContainer'", FrameLayout.class);
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_conteiner, "field 'flFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContestBadgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badgeRecyclerView = null;
    target.congratsText = null;
    target.animImage = null;
    target.animContainer = null;
    target.flFragmentContainer = null;
  }
}
