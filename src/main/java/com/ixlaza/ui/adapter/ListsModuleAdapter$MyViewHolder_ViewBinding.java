/*
 * Connects the view holder's cover image, no-cover container and four product thumbnails to views
 * found in a row, and clears those fields again on unbind. Each lookup is required, so Butterknife
 * throws if the row lacks any of the six ids. The target is held only until unbind, which nulls it
 * first so that a second call throws instead of clearing twice.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ListsModuleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ListsModuleAdapter.MyViewHolder target;

  public ListsModuleAdapter$MyViewHolder_ViewBinding(ListsModuleAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.iv_cover_photo = Utils.findRequiredViewAsType(source, R.id.iv_cover_photo, "field 'iv_cover_photo'", ImageView.class);
    target.container_no_cover = Utils.findRequiredView(source, R.id.container_no_cover, "field 'container_no_cover'");
    // The list keeps the order iv_product_1 to iv_product_4, so index i in the adapter's loop
    // always addresses the i-th thumbnail slot.
    target.list_items = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_product_1, "field 'list_items'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_product_2, "field 'list_items'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_product_3, "field 'list_items'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_product_4, "field 'list_items'", ImageView.class));
  }

  @Override
  public void unbind() {
    ListsModuleAdapter.MyViewHolder target = this.target;
    // Guards against a repeated unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover_photo = null;
    target.container_no_cover = null;
    target.list_items = null;
  }
}
