/*
 * Copies the five views of a cashback product row from the inflated layout into the matching
 * SwatchViewHolder fields, and clears them again later. The ButterKnife.bind call in the holder's
 * constructor runs the constructor here, and unbind reverses it and may run only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CashbackProductSelectionAdapter$SwatchViewHolder_ViewBinding implements Unbinder {
  private CashbackProductSelectionAdapter.SwatchViewHolder target;

  public CashbackProductSelectionAdapter$SwatchViewHolder_ViewBinding(CashbackProductSelectionAdapter.SwatchViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it. A missing id or a view of another
    // type throws IllegalStateException that names the quoted field.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", CheckBox.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvRedeemCount = Utils.findRequiredViewAsType(source, R.id.tv_redeem_count, "field 'tvRedeemCount'", TextView.class);
  }

  @Override
  public void unbind() {
    CashbackProductSelectionAdapter.SwatchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.flRoot = null;
    target.ivCheck = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvRedeemCount = null;
  }
}
