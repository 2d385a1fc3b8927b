/*
 * Connects a RetailerViewHolder to its row layout: the constructor stores the retailer name view
 * in the holder, and unbind clears it so the holder no longer refers to that view.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ReviewRetailerPickerAdapter$RetailerViewHolder_ViewBinding implements Unbinder {
  private ReviewRetailerPickerAdapter.RetailerViewHolder target;

  public ReviewRetailerPickerAdapter$RetailerViewHolder_ViewBinding(
      ReviewRetailerPickerAdapter.RetailerViewHolder target, View source) {
    this.target = target;

    target.tvRetailerName = Utils.findRequiredViewAsType(source, R.id.tv_retailer_name, "field 'tvRetailerName'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewRetailerPickerAdapter.RetailerViewHolder target = this.target;
    // Unbinding twice throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRetailerName = null;
  }
}
