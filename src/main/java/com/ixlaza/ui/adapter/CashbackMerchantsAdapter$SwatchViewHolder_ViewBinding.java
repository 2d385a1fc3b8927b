/*
 * Finds the merchant image view in the given root view and stores it in the holder's ivMerchant
 * field. Unbind clears that field and the stored target. A missing view id fails during
 * construction, and a second unbind throws IllegalStateException.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CashbackMerchantsAdapter$SwatchViewHolder_ViewBinding implements Unbinder {
  private CashbackMerchantsAdapter.SwatchViewHolder target;

  public CashbackMerchantsAdapter$SwatchViewHolder_ViewBinding(
      CashbackMerchantsAdapter.SwatchViewHolder target, View source) {
    this.target = target;

    target.ivMerchant = Utils.findRequiredViewAsType(source, R.id.iv_merchant, "field 'ivMerchant'", ImageView.class);
  }

  @Override
  public void unbind() {
    CashbackMerchantsAdapter.SwatchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMerchant = null;
  }
}
