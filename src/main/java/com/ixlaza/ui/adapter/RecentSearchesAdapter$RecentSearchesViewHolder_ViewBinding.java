/*
 * Connects a RecentSearchesViewHolder to its row layout. The constructor finds the remove icon and
 * the search text view inside the given row and stores them in the holder's fields, and unbind
 * sets both fields back to null.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class RecentSearchesAdapter$RecentSearchesViewHolder_ViewBinding implements Unbinder {
  private RecentSearchesAdapter.RecentSearchesViewHolder target;

  public RecentSearchesAdapter$RecentSearchesViewHolder_ViewBinding(RecentSearchesAdapter.RecentSearchesViewHolder target,
      View source) {
    this.target = target;

    target.removeButton = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'removeButton'", ImageView.class);
    target.tvSearchText = Utils.findRequiredViewAsType(source, R.id.tv_search_text, "field 'tvSearchText'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentSearchesAdapter.RecentSearchesViewHolder target = this.target;
    // target is already null after the first unbind, so a second call fails here and bindings can
    // be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removeButton = null;
    target.tvSearchText = null;
  }
}
