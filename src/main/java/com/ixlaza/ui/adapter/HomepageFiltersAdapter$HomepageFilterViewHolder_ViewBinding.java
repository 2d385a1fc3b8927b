/*
 * Finds the filter row's name TextView by id and stores it in the holder when constructed. unbind
 * clears it again, and a second unbind throws because the target is already null.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageFiltersAdapter$HomepageFilterViewHolder_ViewBinding implements Unbinder {
  private HomepageFiltersAdapter.HomepageFilterViewHolder target;

  public HomepageFiltersAdapter$HomepageFilterViewHolder_ViewBinding(
      HomepageFiltersAdapter.HomepageFilterViewHolder target, View source) {
    this.target = target;

    // Throws if the row view has no view with this id or if that view is not a TextView.
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilterName'", TextView.class);
  }

  @Override
  public void unbind() {
    HomepageFiltersAdapter.HomepageFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterName = null;
  }
}
