/*
 * Connects a poll-group holder to its name text view and its image view. The constructor looks
 * both up by id and type in the inflated row, and unbind nulls them, throwing if bindings are
 * already cleared.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

import me.grantland.widget.AutofitTextView;

public class PollGroupsAdapter$FilterCategoriesViewHolder_ViewBinding implements Unbinder {
  private PollGroupsAdapter.FilterCategoriesViewHolder target;

  public PollGroupsAdapter$FilterCategoriesViewHolder_ViewBinding(
      PollGroupsAdapter.FilterCategoriesViewHolder target, View source) {
    this.target = target;

    // The name view must be an AutofitTextView; finding a plain TextView under this id fails the
    // cast check and throws with this description.
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", AutofitTextView.class);
    target.ivCategoryImage = Utils.findRequiredViewAsType(source, R.id.iv_category_image, "field 'ivCategoryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PollGroupsAdapter.FilterCategoriesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
    target.ivCategoryImage = null;
  }
}
