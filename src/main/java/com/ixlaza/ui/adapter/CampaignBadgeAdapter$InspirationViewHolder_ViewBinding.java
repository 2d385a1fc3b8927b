/*
 * Binds the image view and square container of one community image cell by id, and releases both
 * on unbind, which may run once per instance.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.SquareRelativeLayout;

public class CampaignBadgeAdapter$InspirationViewHolder_ViewBinding implements Unbinder {
  private CampaignBadgeAdapter.InspirationViewHolder target;

  public CampaignBadgeAdapter$InspirationViewHolder_ViewBinding(
      CampaignBadgeAdapter.InspirationViewHolder target, View source) {
    this.target = target;

    target.inspirationImage = Utils.findRequiredViewAsType(source, R.id.iv_inspiration_image, "field 'inspirationImage'", ImageView.class);
    // A view with this id that is not a SquareRelativeLayout makes the lookup throw.
    target.squareContainer = Utils.findRequiredViewAsType(source, R.id.rl_square_container, "field 'squareContainer'", SquareRelativeLayout.class);
  }

  @Override
  public void unbind() {
    CampaignBadgeAdapter.InspirationViewHolder target = this.target;
    // Throws on a second call because the holder reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inspirationImage = null;
    target.squareContainer = null;
  }
}
