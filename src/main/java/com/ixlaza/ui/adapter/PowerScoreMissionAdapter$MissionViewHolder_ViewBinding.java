/*
 * Binds a PowerScoreMissionAdapter.MissionViewHolder's three text fields (activity name, user
 * points and activity points) to views in its item layout, and nulls them on unbind. The
 * constructor sets all three at once. Unbind may run only once: after the first call the target is
 * gone and a second call throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PowerScoreMissionAdapter$MissionViewHolder_ViewBinding implements Unbinder {
  private PowerScoreMissionAdapter.MissionViewHolder target;

  public PowerScoreMissionAdapter$MissionViewHolder_ViewBinding(PowerScoreMissionAdapter.MissionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView, so the
    // mission layout must hold all three views.
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvUserPoints = Utils.findRequiredViewAsType(source, R.id.tv_user_points, "field 'tvUserPoints'", TextView.class);
    target.tvActivityPoints = Utils.findRequiredViewAsType(source, R.id.tv_activity_points, "field 'tvActivityPoints'", TextView.class);
  }

  @Override
  public void unbind() {
    PowerScoreMissionAdapter.MissionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityName = null;
    target.tvUserPoints = null;
    target.tvActivityPoints = null;
  }
}
