/*
 * Finds the image view of a basic image row by id and stores it in the holder; unbind clears it
 * and throws if called a second time.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ImageBasicAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ImageBasicAdapter.MyViewHolder target;

  public ImageBasicAdapter$MyViewHolder_ViewBinding(ImageBasicAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageBasicAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
