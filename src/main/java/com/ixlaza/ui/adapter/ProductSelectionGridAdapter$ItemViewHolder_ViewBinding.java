/*
 * Links a product grid cell holder's image, name and selection overlay fields to views found by
 * id, and sets them back to null on unbind. The holder is kept only from construction until the
 * single allowed unbind; a second unbind throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductSelectionGridAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ProductSelectionGridAdapter.ItemViewHolder target;

  public ProductSelectionGridAdapter$ItemViewHolder_ViewBinding(
      ProductSelectionGridAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The overlay must be a FrameLayout; any other view type at this id makes binding throw.
    target.flSelectedForeground = Utils.findRequiredViewAsType(source, R.id.fl_selected_foreground, "field 'flSelectedForeground'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProductSelectionGridAdapter.ItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.flSelectedForeground = null;
  }
}
