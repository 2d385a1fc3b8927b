/*
 * Copies the category text view of a filter row into MyViewHolder.tv_category and clears it on
 * unbind. A missing view, or one that is not a TextView, throws IllegalStateException, and so does
 * a second unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CategoryFilterAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CategoryFilterAdapter.MyViewHolder target;

  public CategoryFilterAdapter$MyViewHolder_ViewBinding(CategoryFilterAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryFilterAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_category = null;
  }
}
