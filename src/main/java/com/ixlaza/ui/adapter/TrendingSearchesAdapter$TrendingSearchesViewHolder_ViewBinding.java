/*
 * Fills the two text views of a TrendingSearchesAdapter row holder, looking each up by id in the
 * row view, and clears them on unbind. unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class TrendingSearchesAdapter$TrendingSearchesViewHolder_ViewBinding implements Unbinder {
  private TrendingSearchesAdapter.TrendingSearchesViewHolder target;

  public TrendingSearchesAdapter$TrendingSearchesViewHolder_ViewBinding(
      TrendingSearchesAdapter.TrendingSearchesViewHolder target, View source) {
    this.target = target;

    // Throws when an id is missing from source or belongs to a view of another type. The message
    // names the field.
    target.tvSearchText = Utils.findRequiredViewAsType(source, R.id.tv_search_text, "field 'tvSearchText'", TextView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    TrendingSearchesAdapter.TrendingSearchesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchText = null;
    target.tvCategoryName = null;
  }
}
