/*
 * Finds a product row's image, title, cashback text, bottom status text and checkmark views in the
 * given root view and assigns them to the holder's fields. Unbind sets all five back to null. Each
 * lookup is required, so a layout missing any of these ids fails during construction rather than
 * leaving a null field.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CashbackCampaignProductsAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private CashbackCampaignProductsAdapter.ProductViewHolder target;

  public CashbackCampaignProductsAdapter$ProductViewHolder_ViewBinding(
      CashbackCampaignProductsAdapter.ProductViewHolder target, View source) {
    this.target = target;

    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.tvCashbackPercentage = Utils.findRequiredViewAsType(source, R.id.tv_cashback_percentage, "field 'tvCashbackPercentage'", TextView.class);
    target.tvBottomCount = Utils.findRequiredViewAsType(source, R.id.tv_bottom_count, "field 'tvBottomCount'", TextView.class);
    target.ivGreenCheckmark = Utils.findRequiredViewAsType(source, R.id.iv_green_checkmark, "field 'ivGreenCheckmark'", ImageView.class);
  }

  @Override
  public void unbind() {
    CashbackCampaignProductsAdapter.ProductViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImage = null;
    target.tvProductTitle = null;
    target.tvCashbackPercentage = null;
    target.tvBottomCount = null;
    target.ivGreenCheckmark = null;
  }
}
