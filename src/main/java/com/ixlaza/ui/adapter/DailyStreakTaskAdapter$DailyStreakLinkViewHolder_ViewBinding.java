/*
 * Binds a daily streak link row's activity name text view into the holder by ID, and unbind clears
 * it.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class DailyStreakTaskAdapter$DailyStreakLinkViewHolder_ViewBinding implements Unbinder {
  private DailyStreakTaskAdapter.DailyStreakLinkViewHolder target;

  public DailyStreakTaskAdapter$DailyStreakLinkViewHolder_ViewBinding(
      DailyStreakTaskAdapter.DailyStreakLinkViewHolder target, View source) {
    this.target = target;

    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyStreakTaskAdapter.DailyStreakLinkViewHolder target = this.target;
    // Throws on a repeat call, since the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityName = null;
  }
}
