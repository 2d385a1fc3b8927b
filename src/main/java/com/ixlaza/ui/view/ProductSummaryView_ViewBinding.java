/*
 * ButterKnife binding for ProductSummaryView: the constructor looks up the image and the two text
 * views by id in the source view and assigns them to the target's fields, and unbind clears them
 * again.
 */
package com.ixlaza.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductSummaryView_ViewBinding implements Unbinder {
  private ProductSummaryView target;

  public ProductSummaryView_ViewBinding(ProductSummaryView target) {
    this(target, target);
  }

  public ProductSummaryView_ViewBinding(ProductSummaryView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, and the quoted field
    // name goes into that error.
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tvProductBrand'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductSummaryView target = this.target;
    // Because the target is cleared here, a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductBrand = null;
  }
}
