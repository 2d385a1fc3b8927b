/*
 * Binds the text coupon holder's title field to the item view's TextView by id, and sets it back
 * to null on unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductCouponTextAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private ProductCouponTextAdapter.CouponViewHolder target;

  public ProductCouponTextAdapter$CouponViewHolder_ViewBinding(
      ProductCouponTextAdapter.CouponViewHolder target, View source) {
    this.target = target;

    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductCouponTextAdapter.CouponViewHolder target = this.target;
    // The first unbind clears target, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponTitle = null;
  }
}
