/*
 * Connects each view field of a suggested-product row holder to its view in the row layout, and
 * later clears them. The constructor looks up seven views by id under the given source view and
 * stores each one, typed, on the holder. unbind drops the holder reference first and then nulls
 * those same fields, so the holder no longer keeps the row's views.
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

public class SuggestedProductsAdapter$ProductViewHolder_ViewBinding implements Unbinder {
    private SuggestedProductsAdapter.ProductViewHolder target;

    public SuggestedProductsAdapter$ProductViewHolder_ViewBinding(SuggestedProductsAdapter.ProductViewHolder target, View source) {
        this.target = target;

        // Each lookup is required and typed, so a missing id or a view of another class fails here
        // with the quoted field name in the message.
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'rootContainer'", FrameLayout.class);
        target.productImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'productImage'", ImageView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'productName'", TextView.class);
        target.brandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'brandName'", TextView.class);
        target.starContainer = Utils.findRequiredViewAsType(source, R.id.ll_star_container, "field 'starContainer'", LinearLayout.class);
        target.productRating = Utils.findRequiredViewAsType(source, R.id.fsv_product_rating, "field 'productRating'", FiveStarsView.class);
        target.pointsAndReviewCount = Utils.findRequiredViewAsType(source, R.id.tv_points_and_reviews, "field 'pointsAndReviewCount'", TextView.class);
    }

    @Override
    public void unbind() {
        SuggestedProductsAdapter.ProductViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootContainer = null;
        target.productImage = null;
        target.productName = null;
        target.brandName = null;
        target.starContainer = null;
        target.productRating = null;
        target.pointsAndReviewCount = null;
    }
}
