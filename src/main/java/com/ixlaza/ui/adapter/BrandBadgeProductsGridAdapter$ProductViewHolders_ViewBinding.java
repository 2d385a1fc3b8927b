/*
 * Connects the three views of a product grid cell to a ProductViewHolders and later releases them.
 * The constructor finds each view by id inside the source view and stores it in the matching
 * holder field. unbind nulls those fields and its own target, so each binding can be released
 * once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BrandBadgeProductsGridAdapter$ProductViewHolders_ViewBinding implements Unbinder {
  private BrandBadgeProductsGridAdapter.ProductViewHolders target;

  public BrandBadgeProductsGridAdapter$ProductViewHolders_ViewBinding(
      BrandBadgeProductsGridAdapter.ProductViewHolders target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or the view
    // has another type.
    target.productImage = Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_product_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_product_name, "field 'productName'", TextView.class);
    target.brandName = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_brand_name, "field 'brandName'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandBadgeProductsGridAdapter.ProductViewHolders target = this.target;
    // After a first unbind the target is null, so any further call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.productName = null;
    target.brandName = null;
  }
}
