/*
 * Looks up the eleven views that both direct-message row layouts share, stores them into a
 * DirectMessageBaseViewHolder's fields, and clears them again on unbind. The constructor runs
 * every lookup against the row's root view, and each lookup fails if the id is missing or the view
 * has a different type. The subclasses for the basic and rich rows call this constructor first. In
 * their unbind they clear their own fields before calling this one, so it runs last and enforces
 * the rule that bindings are cleared only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class DirectMessageAdapter$DirectMessageBaseViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private DirectMessageAdapter.DirectMessageBaseViewHolder target;

  public DirectMessageAdapter$DirectMessageBaseViewHolder_ViewBinding(
      DirectMessageAdapter.DirectMessageBaseViewHolder target, View source) {
    this.target = target;

    // The description string is only used to name the field in ButterKnife's error message when
    // the id is absent or the view has a different class.
    target.tvDateSeperator = Utils.findRequiredViewAsType(source, R.id.tv_date_seperator, "field 'tvDateSeperator'", TextView.class);
    target.ivRightAuthorImage = Utils.findRequiredViewAsType(source, R.id.iv_right_author_image, "field 'ivRightAuthorImage'", ImageView.class);
    target.tvRightTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_right_timestamp, "field 'tvRightTimestamp'", TextView.class);
    target.ivLeftAuthorImage = Utils.findRequiredViewAsType(source, R.id.iv_left_author_image, "field 'ivLeftAuthorImage'", ImageView.class);
    target.tvLeftTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_left_timestamp, "field 'tvLeftTimestamp'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.flDaygroupAndProgressContainer = Utils.findRequiredViewAsType(source, R.id.fl_date_and_progress_container, "field 'flDaygroupAndProgressContainer'", FrameLayout.class);
    target.tvRightMessage = Utils.findRequiredViewAsType(source, R.id.tv_right_message, "field 'tvRightMessage'", TextView.class);
    target.tvLeftMessage = Utils.findRequiredViewAsType(source, R.id.tv_left_message, "field 'tvLeftMessage'", TextView.class);
    target.rlFooterRight = Utils.findRequiredViewAsType(source, R.id.rl_footer_right, "field 'rlFooterRight'", RelativeLayout.class);
    target.rlFooterLeft = Utils.findRequiredViewAsType(source, R.id.rl_footer_left, "field 'rlFooterLeft'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DirectMessageAdapter.DirectMessageBaseViewHolder target = this.target;
    // A second unbind throws here, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateSeperator = null;
    target.ivRightAuthorImage = null;
    target.tvRightTimestamp = null;
    target.ivLeftAuthorImage = null;
    target.tvLeftTimestamp = null;
    target.pbLoading = null;
    target.flDaygroupAndProgressContainer = null;
    target.tvRightMessage = null;
    target.tvLeftMessage = null;
    target.rlFooterRight = null;
    target.rlFooterLeft = null;
  }
}
