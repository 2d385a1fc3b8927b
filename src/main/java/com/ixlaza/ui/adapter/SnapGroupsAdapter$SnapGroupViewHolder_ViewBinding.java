/*
 * Wires the four view fields of a snap group row holder to views found by id in the row layout,
 * and clears them again on unbind. Each lookup uses ButterKnife's required-view helper with the
 * field name, so a missing or wrongly typed view fails when the holder is built rather than later.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SnapGroupsAdapter$SnapGroupViewHolder_ViewBinding implements Unbinder {
  private SnapGroupsAdapter.SnapGroupViewHolder target;

  public SnapGroupsAdapter$SnapGroupViewHolder_ViewBinding(SnapGroupsAdapter.SnapGroupViewHolder target,
      View source) {
    this.target = target;

    target.ivSnapImage = Utils.findRequiredViewAsType(source, R.id.iv_snap_image, "field 'ivSnapImage'", ImageView.class);
    target.ivActionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'ivActionButton'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.ivSnapCompleted = Utils.findRequiredViewAsType(source, R.id.iv_snap_completed, "field 'ivSnapCompleted'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SnapGroupsAdapter.SnapGroupViewHolder target = this.target;
    // Unbind may run only once: the first call nulls target, so a second call throws here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSnapImage = null;
    target.ivActionButton = null;
    target.tvTitle = null;
    target.ivSnapCompleted = null;
  }
}
