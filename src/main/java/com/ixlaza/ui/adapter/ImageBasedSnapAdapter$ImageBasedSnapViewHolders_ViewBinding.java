/*
 * Finds the photo and check-icon views of a snap image row by id, stores them in the holder, and
 * clears both fields again on unbind. The constructor fails if either id is missing from the
 * layout. A second unbind throws because target is already null.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ImageBasedSnapAdapter$ImageBasedSnapViewHolders_ViewBinding implements Unbinder {
  private ImageBasedSnapAdapter.ImageBasedSnapViewHolders target;

  public ImageBasedSnapAdapter$ImageBasedSnapViewHolders_ViewBinding(ImageBasedSnapAdapter.ImageBasedSnapViewHolders target,
      View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivCheckIcon = Utils.findRequiredViewAsType(source, R.id.iv_check_icon, "field 'ivCheckIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageBasedSnapAdapter.ImageBasedSnapViewHolders target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.ivCheckIcon = null;
  }
}
