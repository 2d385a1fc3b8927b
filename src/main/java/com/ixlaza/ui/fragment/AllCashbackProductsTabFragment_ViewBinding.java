/*
 * Binds AllCashbackProductsTabFragment's product RecyclerView and empty-list TextView from the
 * inflated layout in its constructor, and nulls both fields again when unbind is called.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AllCashbackProductsTabFragment_ViewBinding implements Unbinder {
  private AllCashbackProductsTabFragment target;

  public AllCashbackProductsTabFragment_ViewBinding(AllCashbackProductsTabFragment target,
      View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id fails construction with an
    // exception naming the field.
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.tvEmptyListInfo = Utils.findRequiredViewAsType(source, R.id.tv_empty_list_info, "field 'tvEmptyListInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    AllCashbackProductsTabFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProducts = null;
    target.tvEmptyListInfo = null;
  }
}
