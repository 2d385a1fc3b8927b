/*
 * Shows ProductListItem rows in one of two forms fixed in the constructor: a detailed card with
 * image, name, brand line and a touchable star bar, or just the product image. Card taps are
 * passed to the onProductClick listener with the product and this adapter's context. Every row's
 * brand line uses the single brand string given to the constructor, not a value from the product.
 * The holder looks its views up once by id in item_review_snap.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SnapReviewProductAdapter extends RecyclerView.Adapter<SnapReviewProductAdapter.MyViewHolder> {

    /**
     * Callback for card taps, given the bound product and the adapter's context.
     */
    public interface onProductClick{
        void productClicked(ProductListItem product, Context context);
    }

    List<ProductListItem> data;
    private final LayoutInflater inflater;
    private final Context context;
    private String brand;
    private boolean showProductDetail;
    private onProductClick listener;

    public SnapReviewProductAdapter(List<ProductListItem> data, Context context, boolean showProductDetail, onProductClick listener, String brand) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.showProductDetail = showProductDetail;
        this.listener = listener;
        this.brand = brand;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return data != null ? data.size() : 0;
    }

    /**
     * Formats with pattern #.# so at most one fraction digit is left, e.g. 4.26 becomes the text
     * 4.3, then parses that text back into a double.
     */
    double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.#");
        return Double.valueOf(twoDForm.format(d));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProductListItem product = data.get(position);
        // A fresh listener is set on each bind so the captured product always matches the row's
        // current position.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.productClicked(product,context);
            }
        });

        // The mode flag is fixed per adapter, so a recycled row is always bound in the same form
        // as before.
        if(showProductDetail) {
            holder.container.setVisibility(View.VISIBLE);
            // A missing or empty URL loads the placeholder at 100dp square instead; both paths
            // skip the memory cache.
            if(product.image != null && !product.image.isEmpty()) {
                ImageLoader.with(context).load(Uri.parse(product.image)).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).skipMemoryCache(true).into(holder.iv_item);
            } else {
                ImageLoader.with(context).load(R.drawable.ic_placeholder_image).override(AppUtils.dpToPx(100), AppUtils.dpToPx(100)).skipMemoryCache(true).into(holder.iv_item);
            }
            holder.tv_item_name.setText(product.name);
            // The star bar is made touchable at size 15, given the product id, and starts at the
            // product's average.
            holder.ratingBar.setTouchable(true);
            holder.ratingBar.setStarSize(15);
            holder.ratingBar.setProductId(product.id);
            holder.ratingBar.setAverageStars(product.average_stars);
            // The adapter-wide brand is formatted into the by_brand_name string.
            holder.tv_brand.setText(String.format(context.getString(R.string.by_brand_name),this.brand));
        }else {
            holder.iv_simple_product.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(product.image).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).skipMemoryCache(true).into(holder.iv_simple_product);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_review_snap, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return  holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item_name,tv_brand,tv_rating;
        public ImageView iv_item,iv_simple_product;
        public LinearLayout container;
        public FiveStarsView ratingBar;
        public CardView card;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            container =(LinearLayout) itemView.findViewById(R.id.rl_container);
            iv_item = (ImageView) itemView.findViewById(R.id.iv_item);
            iv_simple_product = (ImageView) itemView.findViewById(R.id.iv_simple_product);
            card = (CardView) itemView.findViewById(R.id.card_view);
            ratingBar = (FiveStarsView) itemView.findViewById(R.id.rating_bar);
            tv_rating = (TextView) itemView.findViewById(R.id.tv_rating);
            tv_brand = (TextView) itemView.findViewById(R.id.tv_brand);
        }
    }
}
