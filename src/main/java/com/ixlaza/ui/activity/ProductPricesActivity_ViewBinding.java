/*
 * Binds the three header views of ProductPricesActivity (image, name and brand), looking each one
 * up by id and failing if it is missing or has the wrong type. unbind clears those fields and may
 * be called only once; a second call throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductPricesActivity_ViewBinding implements Unbinder {
  private ProductPricesActivity target;

  public ProductPricesActivity_ViewBinding(ProductPricesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductPricesActivity_ViewBinding(ProductPricesActivity target, View source) {
    this.target = target;

    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tvProductBrand'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductPricesActivity target = this.target;
    // A null target marks the bindings as already released, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductBrand = null;
  }
}
