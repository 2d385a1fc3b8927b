/*
 * Looks up the twelve views of a product card by resource id and stores each, cast to its widget
 * type, in the matching field of a NewlyProductsAdapter.MyViewHolder. That includes the
 * full-detail widgets (image, name, brand, rating, score text, award seal, badge) and the
 * simple-mode image and seal. ButterKnife's findRequiredViewAsType throws if any id is missing
 * from the layout or has another type, so the layout must define all twelve. unbind clears the
 * same fields once the holder is done.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

public class NewlyProductsAdapter$MyViewHolder_ViewBinding
    implements Unbinder
{
    private NewlyProductsAdapter.MyViewHolder target;

    /**
     * Keeps the holder in target so unbind can null its fields later.
     */
    public NewlyProductsAdapter$MyViewHolder_ViewBinding(NewlyProductsAdapter.MyViewHolder holder, View view)
    {
        target = holder;
        holder.iv_simple_product = Utils.findRequiredViewAsType(view, R.id.iv_simple_product, "field 'iv_simple_product'", ImageView.class);
        holder.container = Utils.findRequiredViewAsType(view, R.id.ll_container, "field 'container'", LinearLayout.class);
        holder.productImage = Utils.findRequiredViewAsType(view, R.id.iv_product_image, "field 'productImage'", ImageView.class);
        holder.productName = Utils.findRequiredViewAsType(view, R.id.tv_product_name, "field 'productName'", TextView.class);
        holder.brandName = Utils.findRequiredViewAsType(view, R.id.tv_brand_name, "field 'brandName'", TextView.class);
        holder.starContainer = Utils.findRequiredViewAsType(view, R.id.ll_star_container, "field 'starContainer'", LinearLayout.class);
        holder.productRating = Utils.findRequiredViewAsType(view, R.id.fsv_product_rating, "field 'productRating'", FiveStarsView.class);
        holder.pointsAndReviewCount = Utils.findRequiredViewAsType(view, R.id.tv_points_and_reviews, "field 'pointsAndReviewCount'", TextView.class);
        holder.rootContainer = Utils.findRequiredViewAsType(view, R.id.cv_root_container, "field 'rootContainer'", CardView.class);
        holder.simpleAwardSeal = Utils.findRequiredViewAsType(view, R.id.iv_simple_award_seal, "field 'simpleAwardSeal'", ImageView.class);
        holder.productAwardSeal = Utils.findRequiredViewAsType(view, R.id.iv_product_award_seal, "field 'productAwardSeal'", ImageView.class);
        holder.ivNewBadge = Utils.findRequiredViewAsType(view, R.id.iv_new_badge, "field 'ivNewBadge'", ImageView.class);
    }

    /**
     * Works once only. target is cleared first, so a repeated call hits the null check and throws
     * instead of clearing already-cleared fields.
     */
    public void unbind()
    {
        NewlyProductsAdapter.MyViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_simple_product = null;
        target.container = null;
        target.productImage = null;
        target.productName = null;
        target.brandName = null;
        target.starContainer = null;
        target.productRating = null;
        target.pointsAndReviewCount = null;
        target.rootContainer = null;
        target.simpleAwardSeal = null;
        target.productAwardSeal = null;
        target.ivNewBadge = null;
    }
}
