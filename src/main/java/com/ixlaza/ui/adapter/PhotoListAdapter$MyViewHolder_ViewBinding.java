/*
 * Connects a photo row holder to its single image view. The constructor fills the holder's field
 * from the inflated row, and unbind clears it, which is allowed only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PhotoListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PhotoListAdapter.MyViewHolder target;

  public PhotoListAdapter$MyViewHolder_ViewBinding(PhotoListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Fails with this description if the row layout has no such id or the view found there is not
    // an ImageView.
    target.iv_simple_product = Utils.findRequiredViewAsType(source, R.id.iv_simple_product, "field 'iv_simple_product'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_simple_product = null;
  }
}
