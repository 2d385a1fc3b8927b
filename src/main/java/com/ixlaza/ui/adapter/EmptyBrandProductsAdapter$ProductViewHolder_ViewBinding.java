/*
 * Binds the four view fields of a product row's holder to the views with matching ids in the row
 * layout, and clears them on unbind. A layout missing any id makes the constructor fail, and a
 * second unbind throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

public class EmptyBrandProductsAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private EmptyBrandProductsAdapter.ProductViewHolder target;

  public EmptyBrandProductsAdapter$ProductViewHolder_ViewBinding(
      EmptyBrandProductsAdapter.ProductViewHolder target, View source) {
    this.target = target;

    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.fsvRating = Utils.findRequiredViewAsType(source, R.id.fsv_rating, "field 'fsvRating'", FiveStarsView.class);
    target.tvAverageReviewDescription = Utils.findRequiredViewAsType(source, R.id.tv_average_review_description, "field 'tvAverageReviewDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyBrandProductsAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked spent first.
    this.target = null;

    target.ivProductImage = null;
    target.tvProductTitle = null;
    target.fsvRating = null;
    target.tvAverageReviewDescription = null;
  }
}
