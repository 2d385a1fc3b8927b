/*
 * Copies the eight views of a cheat-sheet product card from the inflated layout into the
 * ProductViewHolders fields, and nulls them again on unbind. The holder's ButterKnife.bind call
 * runs the constructor here.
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

public class CheatSheetProductsAdapter$ProductViewHolders_ViewBinding implements Unbinder {
  private CheatSheetProductsAdapter.ProductViewHolders target;

  public CheatSheetProductsAdapter$ProductViewHolders_ViewBinding(
      CheatSheetProductsAdapter.ProductViewHolders target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class. An absent id or
    // a view of another type throws IllegalStateException with the quoted field name, so the
    // layout must hold all eight ids.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'rootContainer'", FrameLayout.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'productName'", TextView.class);
    target.brandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'brandName'", TextView.class);
    target.productRating = Utils.findRequiredViewAsType(source, R.id.fsv_product_rating, "field 'productRating'", FiveStarsView.class);
    target.pointsAndReviewCount = Utils.findRequiredViewAsType(source, R.id.tv_points_and_reviews, "field 'pointsAndReviewCount'", TextView.class);
    target.awardSeal = Utils.findRequiredViewAsType(source, R.id.iv_award_seal, "field 'awardSeal'", ImageView.class);
    target.tvPaybackFromCashback = Utils.findRequiredViewAsType(source, R.id.tv_payback_from_cashback, "field 'tvPaybackFromCashback'", TextView.class);
  }

  @Override
  public void unbind() {
    CheatSheetProductsAdapter.ProductViewHolders target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of clearing
    // twice.
    this.target = null;

    target.rootContainer = null;
    target.productImage = null;
    target.productName = null;
    target.brandName = null;
    target.productRating = null;
    target.pointsAndReviewCount = null;
    target.awardSeal = null;
    target.tvPaybackFromCashback = null;
  }
}
