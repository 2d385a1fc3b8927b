/*
 * Looks up each view an activity row holder needs in its inflated item view by resource id, checks
 * the view's type, and stores it in the holder's fields. unbind later clears those fields. The
 * constructor must run before the holder uses its views, and unbind may be called only once per
 * instance.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CampaignBadgeAdapter$ActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, so a second unbind call can be detected.
   */
  private CampaignBadgeAdapter.ActivityViewHolder target;

  public CampaignBadgeAdapter$ActivityViewHolder_ViewBinding(CampaignBadgeAdapter.ActivityViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name goes into that error message.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'rootContainer'", FrameLayout.class);
    target.borderContainer = Utils.findRequiredViewAsType(source, R.id.fl_border_container, "field 'borderContainer'", FrameLayout.class);
    target.activityStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_activity_status, "field 'activityStatusIcon'", ImageView.class);
    target.activityPoint = Utils.findRequiredViewAsType(source, R.id.tv_activity_point, "field 'activityPoint'", TextView.class);
    target.activityDetail = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail, "field 'activityDetail'", TextView.class);
    target.repeatCountContainer = Utils.findRequiredViewAsType(source, R.id.fl_repeat_count_container, "field 'repeatCountContainer'", FrameLayout.class);
    target.repeatCount = Utils.findRequiredViewAsType(source, R.id.tv_repeat_count, "field 'repeatCount'", TextView.class);
  }

  @Override
  public void unbind() {
    CampaignBadgeAdapter.ActivityViewHolder target = this.target;
    // A repeated unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.borderContainer = null;
    target.activityStatusIcon = null;
    target.activityPoint = null;
    target.activityDetail = null;
    target.repeatCountContainer = null;
    target.repeatCount = null;
  }
}
