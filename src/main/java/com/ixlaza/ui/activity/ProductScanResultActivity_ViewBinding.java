/*
 * Looks up the scan-result screen's product grid and empty-result container in a root view and
 * stores them in the activity's fields. unbind clears those fields and can be called only once. No
 * listeners are attached.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductScanResultActivity_ViewBinding implements Unbinder {
  private ProductScanResultActivity target;

  public ProductScanResultActivity_ViewBinding(ProductScanResultActivity target) {
    // Uses the window's decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ProductScanResultActivity_ViewBinding(ProductScanResultActivity target, View source) {
    this.target = target;

    target.relatedProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'relatedProducts'", RecyclerView.class);
    target.flEmptyResultContainer = Utils.findRequiredViewAsType(source, R.id.fl_empty_result_container, "field 'flEmptyResultContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProductScanResultActivity target = this.target;
    // A second call finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relatedProducts = null;
    target.flEmptyResultContainer = null;
  }
}
