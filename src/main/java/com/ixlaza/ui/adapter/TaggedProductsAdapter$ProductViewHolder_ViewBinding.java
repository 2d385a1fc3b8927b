/*
 * Binds the eight views of a tagged-product row into the fields of a
 * TaggedProductsAdapter.ProductViewHolder, and later clears them. The constructor looks up each
 * view by id in the row's root view and casts it to the field's type. unbind nulls the same fields
 * and works once per binding: a second call finds the target already cleared and throws
 * IllegalStateException.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

public class TaggedProductsAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set in the constructor and nulled by unbind, which is how a
   * repeated unbind is detected.
   */
  private TaggedProductsAdapter.ProductViewHolder target;

  public TaggedProductsAdapter$ProductViewHolder_ViewBinding(
      TaggedProductsAdapter.ProductViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and its message names the field. A layout change that drops or retypes one of these
    // views therefore breaks holder creation.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'rootContainer'", FrameLayout.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'productName'", TextView.class);
    target.brandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'brandName'", TextView.class);
    target.productRating = Utils.findRequiredViewAsType(source, R.id.fsv_product_rating, "field 'productRating'", FiveStarsView.class);
    target.pointsAndReviewCount = Utils.findRequiredViewAsType(source, R.id.tv_points_and_reviews, "field 'pointsAndReviewCount'", TextView.class);
    target.awardSeal = Utils.findRequiredViewAsType(source, R.id.iv_award_seal, "field 'awardSeal'", ImageView.class);
    target.removeButton = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'removeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaggedProductsAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referring to the holder even though the
    // local copy is still used below.
    this.target = null;

    target.rootContainer = null;
    target.productImage = null;
    target.productName = null;
    target.brandName = null;
    target.productRating = null;
    target.pointsAndReviewCount = null;
    target.awardSeal = null;
    target.removeButton = null;
  }
}
