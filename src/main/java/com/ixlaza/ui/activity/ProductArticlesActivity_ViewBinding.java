/*
 * Connects ProductArticlesActivity's recycler field to the rv_products view and clears it again on
 * unbind, which may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductArticlesActivity_ViewBinding implements Unbinder {
  private ProductArticlesActivity target;

  /**
   * Uses the activity window's decor view as the root for the lookup.
   */
  public ProductArticlesActivity_ViewBinding(ProductArticlesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductArticlesActivity_ViewBinding(ProductArticlesActivity target, View source) {
    this.target = target;

    // Throws if rv_products is absent or not a RecyclerView.
    target.articlesRecycler = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'articlesRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductArticlesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articlesRecycler = null;
  }
}
