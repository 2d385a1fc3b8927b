/*
 * Binds a PowerScoreMilestoneAdapter.DayViewHolder's label and badge fields to views found inside
 * its item layout, and clears them again on unbind. The constructor fills both fields at once.
 * Unbind may run only once: a second call throws instead of doing nothing.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PowerScoreMilestoneAdapter$DayViewHolder_ViewBinding implements Unbinder {
  private PowerScoreMilestoneAdapter.DayViewHolder target;

  public PowerScoreMilestoneAdapter$DayViewHolder_ViewBinding(PowerScoreMilestoneAdapter.DayViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another type, so the
    // item layout must contain both views.
    target.tvLevelText = Utils.findRequiredViewAsType(source, R.id.tv_level_text, "field 'tvLevelText'", TextView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
  }

  @Override
  public void unbind() {
    PowerScoreMilestoneAdapter.DayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevelText = null;
    target.ivBadge = null;
  }
}
