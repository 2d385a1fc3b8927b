/*
 * Shows products as rows with an image, name, brand, star rating, review count, an optional award
 * seal and an optional remove button. The adapter works on the list object it was given, or later
 * set, and addData and clear change that same list before redrawing every row. Each
 * ProductViewHolder reads products and context from its enclosing adapter. Tapping a row opens the
 * product's detail screen. Tapping remove first reports the position to the RemoveProductListener,
 * then deletes that entry and redraws. setRemoveProductListener must be called before any remove
 * button is tapped, because the click handler calls the listener directly.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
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

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.ProductDetailActivity;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TaggedProductsAdapter extends RecyclerView.Adapter<TaggedProductsAdapter.ProductViewHolder> {

    private Context context;
    /**
     * The constructor replaces this empty list with its argument, so the adapter and the caller
     * share one list object and each sees the other's changes.
     */
    private List<ProductListItem> products = new ArrayList<>();
    private RemoveProductListener removeProductListener;

    /**
     * Fixed at construction. It decides whether the remove button is shown, and it applies to
     * every row alike.
     */
    private boolean showRemoveButton;

    public TaggedProductsAdapter(Context context, List<ProductListItem> products, boolean showRemoveButton) {
        this.context = context;
        this.products = products;
        this.showRemoveButton = showRemoveButton;
    }

    /**
     * Appends in place to the current list, which is the caller's list when it came from the
     * constructor or from setData.
     */
    public void addData(ArrayList<? extends ProductListItem> items) {
        products.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        products.clear();
        notifyDataSetChanged();
    }

    public List<? extends ProductListItem> getData() {
        // Returns the live list, so the caller sees later removals and additions.
        return products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setData(ArrayList<? extends ProductListItem> products) {
        // Adopts the caller's list by reference through an unchecked cast. Later adds, removes and
        // clears act on that list.
        this.products = (List<ProductListItem>) products;
        notifyDataSetChanged();
    }

    public void setRemoveProductListener(RemoveProductListener removeProductListener) {
        this.removeProductListener = removeProductListener;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ProductListItem product = products.get(position);
        // The placeholder is shown while the image loads and again if loading fails.
        ImageLoader
                .with(context)
                .load(product.image)
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .into(holder.productImage);

        holder.productName.setText(product.name);

        // The brand line is written only when the product has a brand with a non-empty name, and
        // cleared otherwise.
        if (product.brand != null && !TextUtils.isEmpty(product.brand.name)) {
            holder.brandName.setText(String.format(context.getString(R.string.by_brand_name), product.brand.name));
        } else {
            holder.brandName.setText(null);
        }

        // Star settings are applied on every bind because holders are reused across positions.
        holder.productRating.useShinyStars();
        holder.productRating.setStarSize(15);
        holder.productRating.setAverageStars(product.average_stars);
        // Example: a product whose getReviewCount() returns 12 shows "12 " followed by the reviews
        // string.
        holder.pointsAndReviewCount.setText(String.format("%d %s", product.getReviewCount(), context.getString(R.string.reviews)));

        // The seal needs both the award flag and an image URL. Otherwise the seal is set to GONE,
        // so a recycled holder never keeps a previous product's seal.
        if (product.award_winner && !TextUtils.isEmpty(product.award_image)) {
            ImageLoader
                    .with(context)
                    .load(product.award_image)
                    .override(AppUtils.dpToPx(30))
                    .into(holder.awardSeal);
            holder.awardSeal.setVisibility(View.VISIBLE);
        } else {
            holder.awardSeal.setVisibility(View.GONE);
        }

        if (showRemoveButton) {
            holder.removeButton.setVisibility(View.VISIBLE);
        } else {
            holder.removeButton.setVisibility(View.GONE);
        }

        // Lets a long name wrap onto a second line, but no further.
        holder.productName.setSingleLine(false);
        holder.productName.setMaxLines(2);

    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tagged_product, parent, false);
        return new ProductViewHolder(itemView);
    }

    public void addData(ProductListItem product) {
        // A null list, whether from the constructor or from setData, is replaced by a new one
        // before the product is added.
        if (products == null) {
            products = new ArrayList<>();
        }

        products.add(product);
        notifyDataSetChanged();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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

        @BindView(R.id.iv_remove)
        ImageView removeButton;

        public ProductViewHolder(View itemView) {
            super(itemView);

            // Must run before the remove listener is attached, because it is what fills
            // removeButton.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is no longer tied to an adapter position, for
                    // example while a removal is still being laid out. The tap is then ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The listener is called before the entry is removed, so getData() still holds
                    // the item at this index when the listener runs.
                    removeProductListener.onRemoveProductClicked(position);
                    products.remove(position);
                    notifyDataSetChanged();
                }
            });

        }


        @Override
        public void onClick(View view) {
            // Compares the adapter position with the current list size before reading the product
            // id that is passed to the detail screen.
            if (products.size() > getAdapterPosition()) {
                ProductDetailActivity.startActivity(context,
                        products.get(getAdapterPosition()).id,
                        null,
                        null);
            }
        }
    }

    /**
     * Receives the position of the row whose remove button was tapped. It is called before that
     * row is removed from the list.
     */
    public interface RemoveProductListener {
        void onRemoveProductClicked(int position);
    }
}
