/*
 * Connects the cheat sheet activity's two view fields to views in its layout and clears them again
 * on unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PowerScoreCheatsheetActivity_ViewBinding implements Unbinder {
  private PowerScoreCheatsheetActivity target;

  /**
   * With no explicit source, views are looked up under the activity window's decor view.
   */
  public PowerScoreCheatsheetActivity_ViewBinding(PowerScoreCheatsheetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PowerScoreCheatsheetActivity_ViewBinding(PowerScoreCheatsheetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.tvPointsTitle = Utils.findRequiredViewAsType(source, R.id.tv_points_title, "field 'tvPointsTitle'", TextView.class);
    target.rvActivities = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'rvActivities'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PowerScoreCheatsheetActivity target = this.target;
    // Nulling target makes a second unbind fail with this exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPointsTitle = null;
    target.rvActivities = null;
  }
}
