/*
 * Lists recommended products as rows with an image, a title, a star rating and a line giving the
 * average and the review count. Tapping a row opens the product detail through
 * ShortCut.goToProductDetail with that item's id. The list passed to the constructor is kept by
 * reference, and addNewAuthors appends into it and rebinds every row.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.FiveStarsView;

import java.util.ArrayList;
import java.util.List;

public class EmptyBrandProductsAdapter extends RecyclerView.Adapter<EmptyBrandProductsAdapter.ProductViewHolder> {

    private Activity context;
    private List<ProductListItem> productListItems = new ArrayList<ProductListItem>();

    public EmptyBrandProductsAdapter(Activity context, List<ProductListItem> productListItems) {

        this.context = context;
        this.productListItems = productListItems;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;

        @BindView(R.id.tv_product_title)
        TextView tvProductTitle;

        @BindView(R.id.fsv_rating)
        FiveStarsView fsvRating;

        @BindView(R.id.tv_average_review_description)
        TextView tvAverageReviewDescription;

        public ProductViewHolder(View view) {

            super(view);

            ButterKnife.bind(this, view);

            // The whole row is clickable, not one button.
            view.setOnClickListener(this);

            // Star size is fixed once per holder, since it does not depend on the item.
            fsvRating.setStarSize(22);
        }

        @Override
        public void onClick(View view) {

            int position = getAdapterPosition();
            // Skips taps on rows being removed, whose position is -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ShortCut.goToProductDetail(context, productListItems.get(position).id);
        }
    }

    static class ViewHolder {

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }

    public void addNewAuthors(List<ProductListItem> reccomendedProducts) {

        // Appends into the held list, which may be the caller's own list.
        productListItems.addAll(reccomendedProducts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return productListItems.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        ProductListItem productListItem = productListItems.get(position);

        ImageLoader.with(context).load(productListItem.image).centerCrop()
                .placeholder(context.getResources().getDrawable(R.drawable.ic_placeholder_image))
                .error(context.getResources().getDrawable(R.drawable.ic_placeholder_image))
                .skipMemoryCache(true).into(holder.ivProductImage);

        holder.tvProductTitle.setText(productListItem.name);

        // Trim the rating to three characters for display
        String averageStar = String.valueOf(productListItem.average_stars);
        if (averageStar.length() > 3) {

            averageStar = averageStar.substring(0, 3).replace(",", ".");
        }

        // The format string receives the trimmed average first and the review count second.
        holder.tvAverageReviewDescription.setText(String.format(context.getString(R.string.x_average_star_based_on_x_reviews), averageStar, productListItem.review_count));

        // The stars view gets the untrimmed value, not the three-character text.
        holder.fsvRating.setAverageStars(productListItem.average_stars);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_brand_product, parent, false);
        ProductViewHolder cvh = new ProductViewHolder(view);

        return cvh;
    }
}
