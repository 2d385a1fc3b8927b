/*
 * Attaches the image and name views of a poll group tile to a
 * HomepagePollGroupsV2Adapter.PollGroupViewHolder by resource id. unbind nulls both fields and the
 * target, so a second unbind throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepagePollGroupsV2Adapter$PollGroupViewHolder_ViewBinding implements Unbinder {
  private HomepagePollGroupsV2Adapter.PollGroupViewHolder target;

  public HomepagePollGroupsV2Adapter$PollGroupViewHolder_ViewBinding(
      HomepagePollGroupsV2Adapter.PollGroupViewHolder target, View source) {
    this.target = target;

    // The lookup fails, naming the field, if the layout lacks the id or the view has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    HomepagePollGroupsV2Adapter.PollGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
  }
}
