/*
 * Connects the swatches activity's view fields to the views with matching ids under a root view,
 * and clears them again. The one-argument constructor uses the window's decor view as that root.
 * Each lookup is required, so a missing id or a view of the wrong type fails inside the
 * constructor. unbind drops the target and nulls each field; a second call throws
 * IllegalStateException because the target is already gone.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductSwatchesActivity_ViewBinding implements Unbinder {
  private ProductSwatchesActivity target;

  public ProductSwatchesActivity_ViewBinding(ProductSwatchesActivity target) {
    // The window's decor view is the root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ProductSwatchesActivity_ViewBinding(ProductSwatchesActivity target, View source) {
    this.target = target;

    target.rootScrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_root_scroll_container, "field 'rootScrollContainer'", NestedScrollView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tvProductBrand'", TextView.class);
    target.tvSwatchesHeader = Utils.findRequiredViewAsType(source, R.id.tv_swatches_header, "field 'tvSwatchesHeader'", TextView.class);
    target.rvSwatches = Utils.findRequiredViewAsType(source, R.id.rv_swatches, "field 'rvSwatches'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductSwatchesActivity target = this.target;
    // The target reference doubles as the "still bound" marker, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootScrollContainer = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductBrand = null;
    target.tvSwatchesHeader = null;
    target.rvSwatches = null;
  }
}
