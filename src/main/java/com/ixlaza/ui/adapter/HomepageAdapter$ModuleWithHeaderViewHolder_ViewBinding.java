/*
 * Connects a ModuleWithHeaderViewHolder's four view fields to children of the row view passed in,
 * and releases them again on unbind. Each lookup uses the resource id and fails with an exception
 * naming the field if the child is missing or is not the expected type.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

import me.grantland.widget.AutofitTextView;

public class HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding implements Unbinder {
  private HomepageAdapter.ModuleWithHeaderViewHolder target;

  public HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding(HomepageAdapter.ModuleWithHeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AutofitTextView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    // The divider is looked up as a plain View, so only its presence is checked, not its class.
    target.topDivider = Utils.findRequiredView(source, R.id.v_top_divider, "field 'topDivider'");
  }

  @Override
  public void unbind() {
    HomepageAdapter.ModuleWithHeaderViewHolder target = this.target;
    // The stored target doubles as the bound flag: clearing it before the fields makes a second
    // unbind call throw here rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.tvSeeAll = null;
    target.flHeader = null;
    target.topDivider = null;
  }
}
