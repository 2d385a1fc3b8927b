/*
 * Butter Knife view binding for the header holder. It fills the image, WebView, points text and
 * progress overlay fields from the inflated header, and unbind sets them back to null.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ContestBadgeAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ContestBadgeAdapter.HeaderViewHolder target;

  public ContestBadgeAdapter$HeaderViewHolder_ViewBinding(
      ContestBadgeAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.ivBackgroundImage = Utils.findRequiredViewAsType(source, R.id.iv_background_image, "field 'ivBackgroundImage'", ImageView.class);
    target.badgeStatusDescription = Utils.findRequiredViewAsType(source, R.id.wv_badge_status_description, "field 'badgeStatusDescription'", WebView.class);
    target.badgePointsDescription = Utils.findRequiredViewAsType(source, R.id.tv_badge_points, "field 'badgePointsDescription'", TextView.class);
    // The overlay field is a plain View, so the untyped lookup is enough and no class check is
    // made.
    target.vCircleProgressOverlay = Utils.findRequiredView(source, R.id.v_circle_progress_overlay, "field 'vCircleProgressOverlay'");
  }

  @Override
  public void unbind() {
    ContestBadgeAdapter.HeaderViewHolder target = this.target;
    // A second unbind call throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackgroundImage = null;
    target.badgeStatusDescription = null;
    target.badgePointsDescription = null;
    target.vCircleProgressOverlay = null;
  }
}
