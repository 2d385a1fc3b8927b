/*
 * Binds the nine views shared by grid and list product rows to
 * ProductsGridAdapter.ProductViewHolder via ButterKnife. The constructor resolves each ID inside
 * the row and writes the view into the holder, and unbind nulls every field and the stored target,
 * after which another unbind throws. The list-row binding extends this class and calls into both
 * methods.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

public class ProductsGridAdapter$ProductViewHolder_ViewBinding implements Unbinder {

  /**
   * Holds the row until unbind and is null afterwards, which the guard in unbind checks.
   */
  private ProductsGridAdapter.ProductViewHolder target;

  public ProductsGridAdapter$ProductViewHolder_ViewBinding(
      ProductsGridAdapter.ProductViewHolder target, View source) {
    this.target = target;

    // Both the grid and the list product layouts must contain all these IDs, because
    // ProductViewHolder binds them whichever layout was inflated; a missing one makes the lookup
    // fail with the field name in the message.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container,
        "field 'rootContainer'", FrameLayout.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image,
        "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.tv_product_name,
        "field 'productName'", TextView.class);
    target.brandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'brandName'",
        TextView.class);
    target.starContainer = Utils.findRequiredViewAsType(source, R.id.ll_star_container,
        "field 'starContainer'", LinearLayout.class);
    target.productRating = Utils.findRequiredViewAsType(source, R.id.fsv_product_rating,
        "field 'productRating'", FiveStarsView.class);
    target.pointsAndReviewCount = Utils.findRequiredViewAsType(source,
        R.id.tv_points_and_reviews, "field 'pointsAndReviewCount'", TextView.class);
    target.awardSeal = Utils.findRequiredViewAsType(source, R.id.iv_award_seal, "field 'awardSeal'",
        ImageView.class);
    target.tvIncentivizedDescription = Utils.findRequiredViewAsType(source,
        R.id.tv_incentivized_description, "field 'tvIncentivizedDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsGridAdapter.ProductViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a later call fails at the guard.
    this.target = null;

    target.rootContainer = null;
    target.productImage = null;
    target.productName = null;
    target.brandName = null;
    target.starContainer = null;
    target.productRating = null;
    target.pointsAndReviewCount = null;
    target.awardSeal = null;
    target.tvIncentivizedDescription = null;
  }
}
