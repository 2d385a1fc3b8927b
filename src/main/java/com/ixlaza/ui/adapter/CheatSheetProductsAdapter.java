/*
 * Shows campaign badge products as cards with image, name, brand, star rating, review count and an
 * optional award seal, and opens a product's detail screen when its card is tapped. Each
 * CampaignBadgeProduct is unwrapped to its ProductListItem before anything is drawn. The adapter
 * reads from and clears the same list that was given to the constructor.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.campaign.CampaignBadgeProduct;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.ProductDetailActivity;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CheatSheetProductsAdapter extends RecyclerView.Adapter<CheatSheetProductsAdapter.ProductViewHolders> {

    /**
     * Replaced by the constructor's list, so the adapter and its caller share one list object.
     */
    private List<CampaignBadgeProduct> itemList = new ArrayList<>();
    private Activity context;

    public CheatSheetProductsAdapter(Activity context, List<CampaignBadgeProduct> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Empties the shared list, which the caller also sees, then redraws so the view shows no
     * cards.
     */
    public void clear(){
        itemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
            return this.itemList.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolders holder, int position) {
        final ProductListItem item = this.itemList.get(position).product;
        // A row whose entry has no product is skipped, and its holder's views are left as they
        // are.
        if(item != null){
            ImageLoader.with(context).load(item.image).placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .skipMemoryCache(true)
                    .into(holder.productImage);

            holder.productName.setText(item.name);
            // The brand line shows the brand name when one exists and is cleared otherwise.
            if (item.brand != null && !TextUtils.isEmpty(item.brand.name)) {
                holder.brandName.setText(String.format(context.getString(R.string.by_brand_name), item.brand.name));
            } else {
                holder.brandName.setText("");
            }

            holder.productRating.setStarSize(15);
            holder.productRating.setAverageStars(item.average_stars);

            // Keep at most three characters of the rating, with a dot as decimal separator
            String ratingString = String.valueOf(item.average_stars);
            // Example: a rating of 4.75 becomes "4.7" (cut, not rounded), and with 12 reviews the
            // text reads "4.7 (12)". A rating of "4.0" is already three characters and stays as it
            // is.
            if(ratingString.length() > 3) ratingString = ratingString.substring(0, 3).replace(",", ".");
            holder.pointsAndReviewCount.setText(String.format("%s (%d)",
                    ratingString,
                    item.review_count));

            // The seal appears only for award winners that have an image. Otherwise it is hidden,
            // so a recycled card does not keep another product's seal.
            if (item.award_winner && !TextUtils.isEmpty(item.award_image)) {
                // The seal image is loaded with an override of 30dp, converted to pixels through
                // AppUtils.dpToPx.
                ImageLoader.with(context).load(item.award_image).override(AppUtils.dpToPx(30)).into(holder.awardSeal);
                holder.awardSeal.setVisibility(View.VISIBLE);
            } else {
                holder.awardSeal.setVisibility(View.GONE);
            }

            // The cashback payback line is hidden on every card this adapter draws.
            holder.tvPaybackFromCashback.setVisibility(View.GONE);
        }
    }

    @Override
    public ProductViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cheatsheet_product, parent, false);
        return new ProductViewHolders(layoutView);
    }

    public class ProductViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.fl_root_container)
        FrameLayout rootContainer;
        @BindView(R.id.iv_product_image)
        ImageView productImage;
        @BindView(R.id.tv_product_name)
        TextView productName;
        @BindView(R.id.tv_brand_name)
        TextView brandName;
        @BindView(R.id.fsv_product_rating)
        FiveStarsView productRating;
        @BindView(R.id.tv_points_and_reviews)
        TextView pointsAndReviewCount;
        @BindView(R.id.iv_award_seal)
        ImageView awardSeal;
        @BindView(R.id.tv_payback_from_cashback)
        TextView tvPaybackFromCashback;

        public ProductViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }



        @Override
        public void onClick(View view) {
            // Opens the detail screen only when the position is inside the current list and the row has a product.
            int position = getAdapterPosition();
            if(position != RecyclerView.NO_POSITION && itemList.size() > position
                    && itemList.get(position).product != null) {
                // The detail screen gets the product id at the current position, and the two other
                // arguments are passed as null.
                ProductDetailActivity.startActivity(context, itemList.get(position).product.id, null, null);
            }
        }
    }
}
