/*
 * Binds the coupon holder's image field to the item view's image by id, and clears it again on
 * unbind so the holder no longer references the view.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductCouponAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private ProductCouponAdapter.CouponViewHolder target;

  public ProductCouponAdapter$CouponViewHolder_ViewBinding(
      ProductCouponAdapter.CouponViewHolder target, View source) {
    this.target = target;

    // The lookup fails with an exception naming couponImage if the layout lacks this id or the
    // view is not an ImageView.
    target.couponImage = Utils.findRequiredViewAsType(source, R.id.iv_coupon_image, "field 'couponImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductCouponAdapter.CouponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponImage = null;
  }
}
