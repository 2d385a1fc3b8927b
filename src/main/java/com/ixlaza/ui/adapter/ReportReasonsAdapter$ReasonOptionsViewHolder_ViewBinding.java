/*
 * Connects a ReasonOptionsViewHolder to its row layout: the constructor stores the row's reason
 * text view in the holder, and unbind clears that reference again.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ReportReasonsAdapter$ReasonOptionsViewHolder_ViewBinding implements Unbinder {
  private ReportReasonsAdapter.ReasonOptionsViewHolder target;

  public ReportReasonsAdapter$ReasonOptionsViewHolder_ViewBinding(
      ReportReasonsAdapter.ReasonOptionsViewHolder target, View source) {
    this.target = target;

    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportReasonsAdapter.ReasonOptionsViewHolder target = this.target;
    // A repeated unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;
  }
}
