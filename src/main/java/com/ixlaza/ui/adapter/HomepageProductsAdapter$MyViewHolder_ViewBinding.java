/*
 * Looks up each view that a HomepageProductsAdapter.MyViewHolder needs inside an inflated product
 * row and stores it in the holder's fields, then clears those fields again on unbind. The
 * constructor must run before any of the holder's view fields are read. After unbind the holder no
 * longer references any of these views, and the binding cannot be used again.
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

public class HomepageProductsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomepageProductsAdapter.MyViewHolder target;

  /**
   * Each lookup finds the view by resource id within source and casts it to the stated class.
   * findRequiredViewAsType fails when the id is missing or the view has another type, and its
   * error message names the quoted field. Any layout used with this holder must therefore contain
   * all fourteen ids.
   */
  public HomepageProductsAdapter$MyViewHolder_ViewBinding(HomepageProductsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'productName'", TextView.class);
    target.brandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'brandName'", TextView.class);
    target.starContainer = Utils.findRequiredViewAsType(source, R.id.ll_star_container, "field 'starContainer'", LinearLayout.class);
    target.productRating = Utils.findRequiredViewAsType(source, R.id.fsv_product_rating, "field 'productRating'", FiveStarsView.class);
    target.pointsAndReviewCount = Utils.findRequiredViewAsType(source, R.id.tv_points_and_reviews, "field 'pointsAndReviewCount'", TextView.class);
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'rootContainer'", FrameLayout.class);
    target.productAwardSeal = Utils.findRequiredViewAsType(source, R.id.iv_award_seal, "field 'productAwardSeal'", ImageView.class);
    target.llCashbackContaier = Utils.findRequiredViewAsType(source, R.id.ll_cashback_container, "field 'llCashbackContaier'", LinearLayout.class);
    target.tvCashbackContainer = Utils.findRequiredViewAsType(source, R.id.tv_cashback_percentage, "field 'tvCashbackContainer'", TextView.class);
    target.ivNewBadge = Utils.findRequiredViewAsType(source, R.id.iv_new_badge, "field 'ivNewBadge'", ImageView.class);
    target.ivCross = Utils.findRequiredViewAsType(source, R.id.iv_cross, "field 'ivCross'", ImageView.class);
    target.productRatingInput = Utils.findRequiredViewAsType(source, R.id.fsv_product_rating_input, "field 'productRatingInput'", FiveStarsView.class);
  }

  @Override
  public void unbind() {
    HomepageProductsAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used before the holder's fields are nulled.
    this.target = null;

    target.container = null;
    target.productImage = null;
    target.productName = null;
    target.brandName = null;
    target.starContainer = null;
    target.productRating = null;
    target.pointsAndReviewCount = null;
    target.rootContainer = null;
    target.productAwardSeal = null;
    target.llCashbackContaier = null;
    target.tvCashbackContainer = null;
    target.ivNewBadge = null;
    target.ivCross = null;
    target.productRatingInput = null;
  }
}
