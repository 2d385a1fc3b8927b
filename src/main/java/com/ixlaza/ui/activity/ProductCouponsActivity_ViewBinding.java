/*
 * Connects ProductCouponsActivity's five view fields to their layout ids: the header image and
 * texts, the coupon list and the scroll container. On unbind it sets all five back to null.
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

public class ProductCouponsActivity_ViewBinding implements Unbinder {
  private ProductCouponsActivity target;

  /**
   * Without an explicit root, lookups start from the activity window's decor view.
   */
  public ProductCouponsActivity_ViewBinding(ProductCouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductCouponsActivity_ViewBinding(ProductCouponsActivity target, View source) {
    this.target = target;

    // Each required lookup throws when its id is missing or the view found has another type, so
    // the layout must contain all five.
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tvProductBrand'", TextView.class);
    target.rvCoupons = Utils.findRequiredViewAsType(source, R.id.rv_coupons, "field 'rvCoupons'", RecyclerView.class);
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ProductCouponsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws rather than nulling the fields again.
    this.target = null;

    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductBrand = null;
    target.rvCoupons = null;
    target.svContainer = null;
  }
}
