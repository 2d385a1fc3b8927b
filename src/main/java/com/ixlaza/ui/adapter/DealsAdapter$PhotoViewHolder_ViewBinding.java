/*
 * Binds the seven view fields of a deal row's holder to the views with matching ids in the row
 * layout, and clears them again on unbind. ButterKnife.bind in DealsAdapter finds this class by
 * its name and runs the constructor once per holder.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

public class DealsAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; null here means the bindings are
   * already gone.
   */
  private DealsAdapter.PhotoViewHolder target;

  public DealsAdapter$PhotoViewHolder_ViewBinding(DealsAdapter.PhotoViewHolder target,
      View source) {
    this.target = target;

    // The string names the field in the error that findRequiredViewAsType raises when the id is
    // absent or the view has another type, so a layout missing any of these ids fails when the
    // holder is built.
    target.ivDealImage = Utils.findRequiredViewAsType(source, R.id.iv_deal_image, "field 'ivDealImage'", ImageView.class);
    target.tvHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_header_text, "field 'tvHeaderText'", TextView.class);
    target.productRating = Utils.findRequiredViewAsType(source, R.id.fsv_product_rating, "field 'productRating'", FiveStarsView.class);
    target.bBuyWithCashback = Utils.findRequiredViewAsType(source, R.id.b_buy_with_cashback, "field 'bBuyWithCashback'", Button.class);
    target.ivExclusiveRibbon = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_ribbon, "field 'ivExclusiveRibbon'", ImageView.class);
    target.flButtonContainer = Utils.findRequiredViewAsType(source, R.id.fl_button_container, "field 'flButtonContainer'", FrameLayout.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
  }

  @Override
  public void unbind() {
    DealsAdapter.PhotoViewHolder target = this.target;
    // A second unbind throws here instead of silently nulling fields on a holder it no longer
    // owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as spent even if a later line fails.
    this.target = null;

    target.ivDealImage = null;
    target.tvHeaderText = null;
    target.productRating = null;
    target.bBuyWithCashback = null;
    target.ivExclusiveRibbon = null;
    target.flButtonContainer = null;
    target.tvEndDate = null;
  }
}
