/*
 * Shows a list of products in a RecyclerView and reports taps to one listener; each row has an
 * image, a name, a brand and a five-star rating. The adapter keeps the list object it was given,
 * not a copy, so addData and clear change the caller's list, while setData swaps in another list.
 * Each of these then calls notifyDataSetChanged, which rebinds every row. starClickEnabled
 * switches every row between showing the average rating and a zero-star prompt; in that mode a
 * star tap stores the chosen count on the item before the listener gets it.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.view.FiveStarsView;

import java.util.ArrayList;
import java.util.List;

public class SuggestedProductsAdapter extends RecyclerView.Adapter<SuggestedProductsAdapter.ProductViewHolder> {

    private Context context;
    private List<ProductListItem> products;
    private boolean starClickEnabled;
    public OnItemSelectedIterface listener;

    /**
     * The unchecked cast only changes the static type, so list and products are the same object.
     */
    public SuggestedProductsAdapter(Context context, List<? extends ProductListItem> list, OnItemSelectedIterface listenr) {
        this.context = context;
        products = (List<ProductListItem>) list;
        listener = listenr;
    }

    /**
     * Returns the same list object the adapter reads from, not a copy.
     */
    public List<? extends ProductListItem> getData() {
        return products;
    }

    /**
     * Appends to whichever list products refers to at the time, which is the one passed to the
     * constructor or the last one given to setData.
     */
    public void addData(ArrayList<? extends ProductListItem> productList) {
        products.addAll(productList);
        notifyDataSetChanged();
    }

    public void clear() {
        products.clear();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<? extends ProductListItem> productList) {
        products = (List<ProductListItem>) productList;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; rows already on screen keep their look until they are bound again.
     */
    public void setStarClickEnabled(boolean isEnabled) {
        starClickEnabled = isEnabled;
    }
    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ProductListItem product = products.get(position);
        ImageLoader.with(context)
                .load(product.image)
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .centerCrop()
                .skipMemoryCache(true)
                .into(holder.productImage);

        holder.productName.setText(product.name);

        // A null brand, or a null or empty brand name, gives an empty label, which also clears
        // text left over from a recycled row.
        if (product.brand != null && !TextUtils.isEmpty(product.brand.name)) {
            holder.brandName.setText(product.brand.name);
        } else {
            holder.brandName.setText("");
        }

        holder.productRating.setTouchable(true);
        holder.productRating.setStarSize(20);
        // Rating mode starts the stars at zero and turns the label into a blue prompt; otherwise
        // the row shows the product's average and uses the dark text color.
        if(starClickEnabled){
            holder.productRating.setAverageStars(0f);
            holder.pointsAndReviewCount.setText(R.string.rate_it);
            holder.pointsAndReviewCount.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.productRating.setAverageStars(product.average_stars);
            holder.pointsAndReviewCount.setTextColor(context.getResources().getColor(R.color.dark_text));
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View pView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_suggested_product, parent, false);

        return new ProductViewHolder(pView);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.fl_root_container)
        FrameLayout rootContainer;

        @BindView(R.id.iv_product_image)
        ImageView productImage;

        @BindView(R.id.tv_product_name)
        TextView productName;

        @BindView(R.id.tv_brand_name)
        TextView brandName;

        @BindView(R.id.ll_star_container)
        LinearLayout starContainer;

        @BindView(R.id.fsv_product_rating)
        FiveStarsView productRating;

        @BindView(R.id.tv_points_and_reviews)
        TextView pointsAndReviewCount;

        /**
         * The fields are bound first because the code below uses productRating right away.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            productRating.setOnReviewedListener(new FiveStarsView.OnReviewedListener() {
                @Override
                public void onReview(Long starId, float stars) {
                    // A holder whose row has just been removed, or is not laid out yet, reports
                    // NO_POSITION; returning here keeps -1 from being used as a list index.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if(starClickEnabled){
                        ProductListItem item = products.get(getAdapterPosition());
                        // The cast truncates the star value, so 3.5 stars are stored as 3.
                        item.preSelectedReview = (int) stars;
                        listener.onItemSelected(item, context);
                    } else {
                        listener.onItemSelected(products.get(getAdapterPosition()), context);
                    }
                }
            });
        }

        /**
         * A tap anywhere on the row sends that row's item without changing preSelectedReview.
         */
        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onItemSelected(products.get(getAdapterPosition()), context);
        }
    }

    /**
     * Gets the tapped item together with the adapter's context; both row taps and star taps call
     * it.
     */
    public interface OnItemSelectedIterface {
        void onItemSelected(ProductListItem item, Context context);
    }

}
