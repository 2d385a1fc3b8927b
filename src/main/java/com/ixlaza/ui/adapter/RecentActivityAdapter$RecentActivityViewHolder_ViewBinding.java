/*
 * Ties a recent-activity row holder's nested RecyclerView field to its view in the inflated row
 * and nulls it on unbind. The lookup throws if the id is missing or the view is not a
 * RecyclerView.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class RecentActivityAdapter$RecentActivityViewHolder_ViewBinding implements Unbinder {
  private RecentActivityAdapter.RecentActivityViewHolder target;

  public RecentActivityAdapter$RecentActivityViewHolder_ViewBinding(RecentActivityAdapter.RecentActivityViewHolder target,
      View source) {
    this.target = target;

    target.rvRecentActivity = Utils.findRequiredViewAsType(source, R.id.rv_recent_activity, "field 'rvRecentActivity'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecentActivityAdapter.RecentActivityViewHolder target = this.target;
    // A second unbind finds the cleared target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecentActivity = null;
  }
}
