/*
 * Shows trending products as cards with a circular image and the product name. Tapping a card
 * opens the product's detail screen through ShortCut.goToProductDetail. The adapter keeps the list
 * and the activity passed to its constructor. It uses the activity to inflate rows, load images
 * and navigate.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.util.ShortCut;

import java.util.List;

public class TrendingProductsAdapter extends RecyclerView.Adapter<TrendingProductsAdapter.MyViewHolder> {
    private List<ProductListItem> data;
    private final Activity activity;

    public TrendingProductsAdapter(Activity act, List<ProductListItem> data) {
        this.activity = act;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ProductListItem product = data.get(position);
        // A null entry gets the placeholder image, no name and no click handler.
        if (product != null) {
            // Crops the image to a circle, with the placeholder shown while loading and on error.
            ImageLoader.with(activity).load(product.image)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .circleCrop()
                    .into(holder.iv_item);

            // The listener captures this bound product. Each bind installs a new listener, so a
            // reused card always opens the product it currently shows.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or 0 id makes the tap do nothing. The null check comes first because
                    // comparing with 0 unboxes id.
                    if (product.id != null && product.id != 0)
                        ShortCut.goToProductDetail(activity, product.id);
                }
            });
            holder.tvProductName.setText(product.name);
        } else {
            holder.iv_item.setImageResource(R.drawable.ic_placeholder_image);
            // Removes the previous product's listener, so a reused card for a null entry opens
            // nothing.
            holder.container.setOnClickListener(null);
            holder.tvProductName.setText(null);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = activity.getLayoutInflater().inflate(R.layout.list_item_trending_products, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public CardView container;
        public ImageView iv_item;
        public TextView tvProductName;

        public MyViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.card_view);
            iv_item = itemView.findViewById(R.id.iv_product);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
        }
    }

}
