/*
 * Finds the sub-filter row's title, check mark and nested child list by id and stores them in the
 * holder, then nulls them on unbind. A missing or mistyped view makes construction throw. A second
 * unbind throws IllegalStateException because the first one cleared the target reference.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SearchSubFiltersAdapter$SubFilterViewHolder_ViewBinding implements Unbinder {
  private SearchSubFiltersAdapter.SubFilterViewHolder target;

  public SearchSubFiltersAdapter$SubFilterViewHolder_ViewBinding(
      SearchSubFiltersAdapter.SubFilterViewHolder target, View source) {
    this.target = target;

    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
    target.rvChildFilters = Utils.findRequiredViewAsType(source, R.id.rv_child_filters, "field 'rvChildFilters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchSubFiltersAdapter.SubFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder release its views after unbinding.
    target.tvFilterTitle = null;
    target.ivChecked = null;
    target.rvChildFilters = null;
  }
}
