/*
 * Connects ProductGridActivity's recycler field to rv_products and clears it on unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductGridActivity_ViewBinding implements Unbinder {
  private ProductGridActivity target;

  /**
   * Looks up views under the activity window's decor view.
   */
  public ProductGridActivity_ViewBinding(ProductGridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductGridActivity_ViewBinding(ProductGridActivity target, View source) {
    this.target = target;

    // Throws when rv_products is missing or not a RecyclerView.
    target.productsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'productsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductGridActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productsRecycler = null;
  }
}
