/*
 * Binds the two review-mention views that only the list-mode product row has, on top of the shared
 * product fields bound by the superclass binding.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.CustomEllipsizeTextView;

public class ProductsGridAdapter$ProductListViewHolder_ViewBinding extends ProductsGridAdapter$ProductViewHolder_ViewBinding {

  private ProductsGridAdapter.ProductListViewHolder target;

  public ProductsGridAdapter$ProductListViewHolder_ViewBinding(
      ProductsGridAdapter.ProductListViewHolder target, View source) {
    // The superclass binds the nine common product views first, so both bindings hold the same
    // holder.
    super(target, source);

    this.target = target;

    target.tvMentionedReviewCount = Utils.findRequiredViewAsType(source,
        R.id.tv_mentioned_review_count, "field 'tvMentionedReviewCount'", TextView.class);
    target.tvMentionedReview = Utils.findRequiredViewAsType(source, R.id.tv_mentioned_review_text,
        "field 'tvMentionedReview'", CustomEllipsizeTextView.class);
  }

  @Override
  public void unbind() {
    ProductsGridAdapter.ProductListViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvMentionedReviewCount = null;
    target.tvMentionedReview = null;

    // This class's fields are cleared before the superclass clears the shared ones, and each level
    // keeps its own target and its own once-only check.
    super.unbind();
  }
}
