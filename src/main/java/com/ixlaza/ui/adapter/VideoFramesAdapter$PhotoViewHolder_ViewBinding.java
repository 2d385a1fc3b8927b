/*
 * Finds the image and the three selection-state views of a VideoFramesAdapter frame row and
 * assigns them to its holder. unbind sets them back to null, and a second unbind throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class VideoFramesAdapter$PhotoViewHolder_ViewBinding implements Unbinder {

  private VideoFramesAdapter.PhotoViewHolder target;

  public VideoFramesAdapter$PhotoViewHolder_ViewBinding(VideoFramesAdapter.PhotoViewHolder target, View source) {
    this.target = target;

    target.productImage = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'productImage'", ImageView.class);
    // These three are looked up as plain Views with no type check; the adapter only toggles their
    // visibility.
    target.unselectedMask = Utils.findRequiredView(source, R.id.v_unselected_mask, "field 'unselectedMask'");
    target.selectedFrame = Utils.findRequiredView(source, R.id.v_selected_frame, "field 'selectedFrame'");
    target.selectedUnderline = Utils.findRequiredView(source, R.id.v_selected_underline, "field 'selectedUnderline'");
  }

  @Override
  public void unbind() {
    VideoFramesAdapter.PhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.unselectedMask = null;
    target.selectedFrame = null;
    target.selectedUnderline = null;
  }
}
