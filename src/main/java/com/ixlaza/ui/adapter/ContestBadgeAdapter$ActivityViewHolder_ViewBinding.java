/*
 * Butter Knife view binding for the activity row holder. The constructor finds seven views by id
 * in the inflated row and stores them in the holder's fields, and unbind clears those fields
 * again.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ContestBadgeAdapter$ActivityViewHolder_ViewBinding implements Unbinder {
  private ContestBadgeAdapter.ActivityViewHolder target;

  public ContestBadgeAdapter$ActivityViewHolder_ViewBinding(
      ContestBadgeAdapter.ActivityViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is of a
    // different class. The quoted field name is used in that error message.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'rootContainer'", FrameLayout.class);
    target.borderContainer = Utils.findRequiredViewAsType(source, R.id.ll_border_container, "field 'borderContainer'", LinearLayout.class);
    target.activityStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_activity_status, "field 'activityStatusIcon'", ImageView.class);
    target.activityPoint = Utils.findRequiredViewAsType(source, R.id.tv_activity_point, "field 'activityPoint'", TextView.class);
    target.activityDetail = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail, "field 'activityDetail'", TextView.class);
    target.repeatCountContainer = Utils.findRequiredViewAsType(source, R.id.fl_repeat_count_container, "field 'repeatCountContainer'", FrameLayout.class);
    target.repeatCount = Utils.findRequiredViewAsType(source, R.id.tv_repeat_count, "field 'repeatCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ContestBadgeAdapter.ActivityViewHolder target = this.target;
    // unbind works only once. The target is nulled first, so a second call fails here instead of
    // touching the holder.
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
