/*
 * Binds the product image, name and brand fields of a summary card holder to views with matching
 * ids, and clears them in unbind. Only the holder reference is stored, and unbind throws if it was
 * already cleared, so bind and unbind pair one to one.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductSummaryHorizontalAdapter$ProductSummaryViewHolder_ViewBinding implements Unbinder {
  private ProductSummaryHorizontalAdapter.ProductSummaryViewHolder target;

  public ProductSummaryHorizontalAdapter$ProductSummaryViewHolder_ViewBinding(
      ProductSummaryHorizontalAdapter.ProductSummaryViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw, naming the field in the
    // message.
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tvProductBrand'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductSummaryHorizontalAdapter.ProductSummaryViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductBrand = null;
  }
}
