/*
 * Binds nine views of the product selection layout into the matching fields of
 * ProductSelectionFragmentOld and clears them again on unbind. Each lookup throws an
 * IllegalStateException naming the field if its id is absent or its view has another type, so the
 * source layout must contain all nine. No listeners are attached, so unbind only has to null the
 * fields.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductSelectionFragmentOld_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind, so a second unbind call throws.
   */
  private ProductSelectionFragmentOld target;

  public ProductSelectionFragmentOld_ViewBinding(ProductSelectionFragmentOld target, View source) {
    this.target = target;

    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", Button.class);
    // Field and id names differ: tv_title_activity is taken from the tv_activity_name id.
    target.tv_title_activity = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tv_title_activity'", TextView.class);
    target.tv_description_activity = Utils.findRequiredViewAsType(source, R.id.tv_description_activity, "field 'tv_description_activity'", WebView.class);
    target.rv_multiple_products = Utils.findRequiredViewAsType(source, R.id.rv_multiple_products, "field 'rv_multiple_products'", RecyclerView.class);
    // Bound as a plain View, so no type check applies to it.
    target.sv_description = Utils.findRequiredView(source, R.id.sv_description, "field 'sv_description'");
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_product_brand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tv_product_brand'", TextView.class);
    target.ll_single_product = Utils.findRequiredViewAsType(source, R.id.ll_single_product, "field 'll_single_product'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductSelectionFragmentOld target = this.target;
    // A repeated unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the fragment holds none of these views
    // afterwards.
    target.btn_continue = null;
    target.tv_title_activity = null;
    target.tv_description_activity = null;
    target.rv_multiple_products = null;
    target.sv_description = null;
    target.iv_product = null;
    target.tv_product_name = null;
    target.tv_product_brand = null;
    target.ll_single_product = null;
  }
}
