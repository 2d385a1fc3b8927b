/*
 * Binds a PowerScoreOneTimeMissionAdapter.MissionViewHolder's name and points text fields to views
 * in its item layout, and clears them on unbind. Unbind may run only once: it drops the target, so
 * a second call throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PowerScoreOneTimeMissionAdapter$MissionViewHolder_ViewBinding implements Unbinder {
  private PowerScoreOneTimeMissionAdapter.MissionViewHolder target;

  public PowerScoreOneTimeMissionAdapter$MissionViewHolder_ViewBinding(
      PowerScoreOneTimeMissionAdapter.MissionViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent from source or is not a TextView, so the one-time
    // mission layout must contain both.
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvUserPoints = Utils.findRequiredViewAsType(source, R.id.tv_user_points, "field 'tvUserPoints'", TextView.class);
  }

  @Override
  public void unbind() {
    PowerScoreOneTimeMissionAdapter.MissionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityName = null;
    target.tvUserPoints = null;
  }
}
