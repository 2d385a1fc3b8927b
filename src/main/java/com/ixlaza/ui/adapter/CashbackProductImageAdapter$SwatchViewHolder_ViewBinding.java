/*
 * Finds the product image view in the given root view and stores it in the holder's ivProductImage
 * field, and unbind sets it back to null. The lookup fails during construction when the id is
 * missing. A second unbind throws, because the first one clears the stored target.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CashbackProductImageAdapter$SwatchViewHolder_ViewBinding implements Unbinder {
  private CashbackProductImageAdapter.SwatchViewHolder target;

  public CashbackProductImageAdapter$SwatchViewHolder_ViewBinding(
      CashbackProductImageAdapter.SwatchViewHolder target, View source) {
    this.target = target;

    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CashbackProductImageAdapter.SwatchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImage = null;
  }
}
