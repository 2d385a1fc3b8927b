/*
 * Connects the search header row's brand and category views to the fields of
 * ProductsGridAdapter.HighlightedViewHolder using ButterKnife. Views are found by ID under the
 * row's root view when the holder is built, and unbind releases them once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductsGridAdapter$HighlightedViewHolder_ViewBinding implements Unbinder {

  /**
   * Non-null while the holder's fields are bound; unbind nulls it first, so a repeated call
   * throws.
   */
  private ProductsGridAdapter.HighlightedViewHolder target;

  public ProductsGridAdapter$HighlightedViewHolder_ViewBinding(
      ProductsGridAdapter.HighlightedViewHolder target, View source) {
    this.target = target;

    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name,
        "field 'tvBrandName'", TextView.class);
    target.tvSeeDetailBrand = Utils.findRequiredViewAsType(source, R.id.tv_see_detail_brand,
        "field 'tvSeeDetailBrand'", TextView.class);
    // The two RelativeLayout rows are the tappable areas, and HighlightedViewHolder attaches click
    // listeners to them right after this binding completes, so both must resolve here.
    target.rlBrandButton = Utils.findRequiredViewAsType(source, R.id.rl_brand_button,
        "field 'rlBrandButton'", RelativeLayout.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name,
        "field 'tvCategoryName'", TextView.class);
    target.tvSeeDetailCategory = Utils.findRequiredViewAsType(source, R.id.tv_see_detail_category,
        "field 'tvSeeDetailCategory'", TextView.class);
    target.rlCategoryButton = Utils.findRequiredViewAsType(source, R.id.rl_category_button,
        "field 'rlCategoryButton'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProductsGridAdapter.HighlightedViewHolder target = this.target;
    // A second call finds target null and throws instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvBrandName = null;
    target.tvSeeDetailBrand = null;
    target.rlBrandButton = null;
    target.tvCategoryName = null;
    target.tvSeeDetailCategory = null;
    target.rlCategoryButton = null;
  }
}
