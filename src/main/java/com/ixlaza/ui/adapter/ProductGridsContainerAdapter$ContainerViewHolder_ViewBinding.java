/*
 * Connects the container holder's title, see-all label and inner product list to their views by
 * id, and clears all three on unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductGridsContainerAdapter$ContainerViewHolder_ViewBinding implements Unbinder {
  private ProductGridsContainerAdapter.ContainerViewHolder target;

  public ProductGridsContainerAdapter$ContainerViewHolder_ViewBinding(
      ProductGridsContainerAdapter.ContainerViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or belongs to another view type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductGridsContainerAdapter.ContainerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.tvTitle = null;
    target.tvSeeAll = null;
    target.rvProducts = null;
  }
}
