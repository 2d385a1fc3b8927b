/*
 * Binds the campaigns adapter's MyViewHolder to the row's image, title, snap count text and its
 * container, looking each up by resource id with a type check. unbind sets the same four fields
 * back to null and may run only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageCampaignsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomepageCampaignsAdapter.MyViewHolder target;

  public HomepageCampaignsAdapter$MyViewHolder_ViewBinding(HomepageCampaignsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", ImageView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    // Both snap count views are bound on every row, including rows that show a campaign rather
    // than the snaps entry.
    target.tvSnapCount = Utils.findRequiredViewAsType(source, R.id.tv_snap_count, "field 'tvSnapCount'", TextView.class);
    target.flSnapCountContainer = Utils.findRequiredViewAsType(source, R.id.fl_snap_count_container, "field 'flSnapCountContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomepageCampaignsAdapter.MyViewHolder target = this.target;
    // Throws if the bindings were already cleared, so a double unbind is reported rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemImage = null;
    target.tvItemTitle = null;
    target.tvSnapCount = null;
    target.flSnapCountContainer = null;
  }
}
