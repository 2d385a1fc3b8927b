/*
 * Fills the activity's view fields from its layout and clears them again: the constructor looks
 * each view up by id in the source view, casting it to the field's type, and unbind sets every one
 * of those fields back to null.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

/**
 * Binds the product header, the merchants grid and the activity list. unbind clears them; a second call throws.
 */
public class CashbackProductDetailActivity_ViewBinding implements Unbinder {
  private CashbackProductDetailActivity target;

  /**
   * With only the activity given, the views are searched from its window's decor view, so the
   * activity's content view must already be set.
   */
  public CashbackProductDetailActivity_ViewBinding(CashbackProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashbackProductDetailActivity_ViewBinding(CashbackProductDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvOfferDetail = Utils.findRequiredViewAsType(source, R.id.tv_offer_detail, "field 'tvOfferDetail'", TextView.class);
    target.tvOfferCounts = Utils.findRequiredViewAsType(source, R.id.tv_offer_counts, "field 'tvOfferCounts'", TextView.class);
    target.tvMerchantsTitle = Utils.findRequiredViewAsType(source, R.id.tv_merchants_title, "field 'tvMerchantsTitle'", TextView.class);
    target.rvMerchants = Utils.findRequiredViewAsType(source, R.id.rv_merchants, "field 'rvMerchants'", RecyclerView.class);
    target.rvActivities = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'rvActivities'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CashbackProductDetailActivity target = this.target;
    // target is cleared before the fields are, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvOfferDetail = null;
    target.tvOfferCounts = null;
    target.tvMerchantsTitle = null;
    target.rvMerchants = null;
    target.rvActivities = null;
  }
}
