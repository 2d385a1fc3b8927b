/*
 * Wires a discussions row holder to its views. The constructor finds each required child of the
 * row view by id and stores it in the matching holder field, checking its type where one is given.
 * unbind clears those fields again. Only one unbind per binding is allowed, because the first call
 * drops the stored target.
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

public class HomepageDiscussionsAdapter$DiscussionsViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null here means this binding has already
   * been undone.
   */
  private HomepageDiscussionsAdapter.DiscussionsViewHolder target;

  public HomepageDiscussionsAdapter$DiscussionsViewHolder_ViewBinding(
      HomepageDiscussionsAdapter.DiscussionsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row view or
    // the view has a different type, so the layout must contain every one of these ids.
    target.tvDiscussionName = Utils.findRequiredViewAsType(source, R.id.tv_discussion_name, "field 'tvDiscussionName'", TextView.class);
    target.flRootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
    target.tvTotalItemCount = Utils.findRequiredViewAsType(source, R.id.tv_total_item_count, "field 'tvTotalItemCount'", TextView.class);
    target.tvTotalSubscriberCount = Utils.findRequiredViewAsType(source, R.id.tv_total_subscriber_count, "field 'tvTotalSubscriberCount'", TextView.class);
    target.llSubscribeButton = Utils.findRequiredViewAsType(source, R.id.ll_subscribe_button, "field 'llSubscribeButton'", LinearLayout.class);
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'ivSubscribe'", ImageView.class);
    // vTopBar is stored as a plain View, so only its presence is checked, not its type.
    target.vTopBar = Utils.findRequiredView(source, R.id.v_top_bar, "field 'vTopBar'");
  }

  @Override
  public void unbind() {
    HomepageDiscussionsAdapter.DiscussionsViewHolder target = this.target;
    // A second unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are cleared, so any later unbind stops at the check
    // above.
    this.target = null;

    target.tvDiscussionName = null;
    target.flRootContainer = null;
    target.tvTotalItemCount = null;
    target.tvTotalSubscriberCount = null;
    target.llSubscribeButton = null;
    target.ivSubscribe = null;
    target.vTopBar = null;
  }
}
