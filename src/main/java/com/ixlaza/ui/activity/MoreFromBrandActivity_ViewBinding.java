/*
 * Finds the required RecyclerView rv_products in the given view, or in the window's decor view,
 * and assigns it to productsRecycler. unbind sets the field back to null and throws
 * IllegalStateException if called again once the bindings are cleared.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class MoreFromBrandActivity_ViewBinding implements Unbinder {
  private MoreFromBrandActivity target;

  public MoreFromBrandActivity_ViewBinding(MoreFromBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreFromBrandActivity_ViewBinding(MoreFromBrandActivity target, View source) {
    this.target = target;

    target.productsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'productsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreFromBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productsRecycler = null;
  }
}
