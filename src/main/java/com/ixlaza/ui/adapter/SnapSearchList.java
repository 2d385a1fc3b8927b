/*
 * Binds homepage module items to search result cards, casting each to ProductModuleItem and
 * reading the product from its item field. A constructor flag picks between a full card (image,
 * name, star bar, rating text, brand line) and a bare image. Card taps go to a
 * NewlyProductsAdapter.ProductClickListener with the inner product and the context. An optional
 * reviewed listener, set with setOnReviewedListener, is handed to each star bar bound after it is
 * set.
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
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.ProductModuleItem;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AppUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SnapSearchList  extends RecyclerView.Adapter<SnapSearchList.MyViewHolder> {


    /**
     * Each element must be a ProductModuleItem; bind casts without checking, so any other
     * ModuleItem type throws ClassCastException.
     */
    List<ModuleItem> data;
    private final LayoutInflater inflater;
    private final Context context;
    private boolean showProductDetail;
    private NewlyProductsAdapter.ProductClickListener listener;
    private FiveStarsView.OnReviewedListener onReviewedListener;

    public SnapSearchList(List<ModuleItem> data, Context context, boolean showProductDetail, NewlyProductsAdapter.ProductClickListener listener) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.showProductDetail = showProductDetail;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * US symbols keep a dot as separator, so Double.valueOf can parse the text in any device
     * locale; e.g. 3.87 gives 3.9.
     */
    double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

    /**
     * Only rows bound after this call get the listener; rows already on screen keep what they had.
     */
    public void setOnReviewedListener(FiveStarsView.OnReviewedListener onReviewedListener) {
        this.onReviewedListener = onReviewedListener;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProductModuleItem product = (ProductModuleItem) data.get(position);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inner product is passed on, not the module wrapper.
                listener.onProductClicked(product.item,context);
            }
        });

        if(showProductDetail) {
            holder.container.setVisibility(View.VISIBLE);
            if(product.item.image != null && !product.item.image.isEmpty()) {
                ImageLoader.with(context).load(Uri.parse(product.item.image)).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).skipMemoryCache(true).into(holder.iv_item);
            } else {
                ImageLoader.with(context).load(R.drawable.ic_placeholder_image).override(AppUtils.dpToPx(100), AppUtils.dpToPx(100)).skipMemoryCache(true).into(holder.iv_item);
            }
            holder.tv_item_name.setText(product.item.name);

            // Size, average and product id are reset on each bind so recycled rows do not keep the
            // previous product's stars.
            holder.ratingBar.setStarSize(15);
            holder.ratingBar.setAverageStars(product.item.average_stars);
            holder.ratingBar.setProductId(product.item.id);

            // A null listener leaves whatever listener the star bar already has.
            if (onReviewedListener != null) {
                holder.ratingBar.setOnReviewedListener(onReviewedListener);
            }

            // Shows the one-decimal average and the review count, e.g. an average of 4.26 with 12
            // reviews reads 4.3 (12).
            holder.tv_rating.setText(String.format("%s (%d)",roundTwoDecimals(product.item.average_stars),product.item.review_count));
            // A missing brand hides the line, so a recycled row never shows the previous product's
            // brand.
            if(product.item.brand != null) {
                holder.tv_brand.setText(String.format(context.getString(R.string.by_brand_name), product.item.brand.name));
                holder.tv_brand.setVisibility(View.VISIBLE);
            }else {
                holder.tv_brand.setVisibility(View.GONE);
            }

        }else {
            holder.iv_simple_product.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(product.item.image).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).skipMemoryCache(true).into(holder.iv_simple_product);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_snap_search_list, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return  holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item_name,tv_brand,tv_rating;
        public ImageView iv_item,iv_simple_product;
        public LinearLayout container;
        public FiveStarsView ratingBar;
        public CardView card;

        /**
         * Views are looked up once per holder in item_snap_search_list and reused on every bind.
         */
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
