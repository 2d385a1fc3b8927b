/*
 * Binds a header holder's progress circle, lock icon, title, description web view and points text
 * from the item view by id, and releases them on unbind. The holder's view fields are usable only
 * between construction and the single allowed unbind call.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.CircleProgressImageView;

public class CampaignBadgeAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CampaignBadgeAdapter.HeaderViewHolder target;

  public CampaignBadgeAdapter$HeaderViewHolder_ViewBinding(CampaignBadgeAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The lookup requires the project's own CircleProgressImageView type and fails with an error
    // naming circleProgressView if the layout uses another view there.
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.cp_top_circle, "field 'circleProgressView'", CircleProgressImageView.class);
    target.badgeStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_badge_lock, "field 'badgeStatusIcon'", ImageView.class);
    target.badgeTitleView = Utils.findRequiredViewAsType(source, R.id.tv_badge_title, "field 'badgeTitleView'", TextView.class);
    target.badgeStatusDescription = Utils.findRequiredViewAsType(source, R.id.wv_badge_status_description, "field 'badgeStatusDescription'", WebView.class);
    target.badgePointsDescription = Utils.findRequiredViewAsType(source, R.id.tv_badge_points, "field 'badgePointsDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the holder into a local before nulling the field, so the clearing below can still
    // reach it.
    CampaignBadgeAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleProgressView = null;
    target.badgeStatusIcon = null;
    target.badgeTitleView = null;
    target.badgeStatusDescription = null;
    target.badgePointsDescription = null;
  }
}
