/*
 * Shows product cards in a RecyclerView from one of two lists: homepage module items, or plain
 * product list items. The module list wins whenever it is non-null. showProductDetail selects full
 * cards, with name, brand, rating, review count, award seal and new badge, or image-only cards
 * with just an award seal. Both modes use one layout and are told apart only by which views are
 * set visible. Tapping a card passes its product and the adapter's context to
 * ProductClickListener.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.ProductModuleItem;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.view.FiveStarsView;

import java.util.List;

public class NewlyProductsAdapter extends RecyclerView.Adapter<NewlyProductsAdapter.MyViewHolder>
{
    private final Context context;
    private final LayoutInflater inflater;
    private ProductClickListener listener;
    private FiveStarsView.OnReviewedListener onReviewedListener;
    /**
     * Only one of this list and productListItems is set by each constructor. setItems can set this
     * one later, which then takes priority.
     */
    private List<ModuleItem> moduleItems;
    private List<ProductListItem> productListItems;
    /**
     * Chooses full-detail or image-only binding for every card.
     */
    private boolean showProductDetail;

    /**
     * Keeps the given list itself. addItems appends to it, so it must be mutable.
     */
    public NewlyProductsAdapter(List<ModuleItem> moduleItems, Context context, boolean showProductDetail,
                                ProductClickListener listener)
    {
        this.moduleItems = moduleItems;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.showProductDetail = showProductDetail;
        this.listener = listener;
    }

    /**
     * Leaves moduleItems null. addItems and setItems act only on moduleItems.
     */
    public NewlyProductsAdapter(Context context, List<ProductListItem> productListItems, boolean showProductDetail,
                                ProductClickListener listener)
    {
        this.productListItems = productListItems;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.showProductDetail = showProductDetail;
        this.listener = listener;
    }

    /**
     * Records the old size before appending, so 10 existing items plus 5 new notifies an insert of
     * 5 at position 10.
     */
    public void addItems(List<ModuleItem> moduleItems)
    {
        int start = this.moduleItems.size();
        this.moduleItems.addAll(moduleItems);
        notifyItemRangeInserted(start, moduleItems.size());
    }

    /**
     * Returns 0 when neither list is set.
     */
    public int getItemCount()
    {
        if (moduleItems != null)
            return moduleItems.size();
        if (productListItems != null)
            return productListItems.size();
        return 0;
    }

    /**
     * Module entries that are not ProductModuleItem return without binding anything. item is final
     * so the click listener below captures this position's product.
     */
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        final ProductListItem item;
        if (moduleItems != null)
        {
            if (!(moduleItems.get(position) instanceof ProductModuleItem))
                return;
            item = ((ProductModuleItem)moduleItems.get(position)).item;
        }
        else
        {
            item = productListItems.get(position);
        }
        holder.rootContainer.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                listener.onProductClicked(item, context);
            }
        });
        if (showProductDetail)
        {
            holder.container.setVisibility(View.VISIBLE);
            holder.productImage.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(item.image).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).skipMemoryCache(true).into(holder.productImage);
            holder.productName.setText(item.name);
            Brand brand = item.brand;
            // Sets empty text when there is no brand name, so a recycled card does not keep the
            // previous brand.
            if ((brand != null) && (!TextUtils.isEmpty(item.brand.name)))
                holder.brandName.setText(String.format(context.getString(R.string.by_brand_name), new Object[]
                        {item.brand.name}));
            else
                holder.brandName.setText("");
            holder.productRating.setStarSize(15);
            holder.productRating.setAverageStars(item.average_stars);
            // Shows the average from getAverageStars, then the review count in parentheses.
            holder.pointsAndReviewCount.setText(String.format("%s (%d)", new Object[]
                    {item.getAverageStars(), Long.valueOf(item.getReviewCount())}));
            // The seal is made visible whenever the product is an award winner, but an image is
            // loaded into it only when award_image is non-empty.
            if (item.award_winner)
            {
                holder.productAwardSeal.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.award_image))
                    ImageLoader.with(context).load(item.award_image).into(holder.productAwardSeal);
            }
            else
            {
                holder.productAwardSeal.setVisibility(View.GONE);
            }
            if (item.is_new)
                holder.ivNewBadge.setVisibility(View.VISIBLE);
            else
                holder.ivNewBadge.setVisibility(View.GONE);
        }
        else
        {
            // The new badge is always hidden in image-only mode.
            holder.iv_simple_product.setVisibility(View.VISIBLE);
            holder.ivNewBadge.setVisibility(View.GONE);
            ImageLoader.with(context).load(item.image).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).skipMemoryCache(true).into(holder.iv_simple_product);
            // Unlike full mode, the seal shows only when the product is an award winner and has an
            // image.
            if ((item.award_winner) && (!TextUtils.isEmpty(item.award_image)))
            {
                ImageLoader.with(context).load(item.award_image).into(holder.simpleAwardSeal);
                holder.simpleAwardSeal.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.simpleAwardSeal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both display modes share list_item_newly_product, so onBindViewHolder alone chooses which
     * parts are visible.
     */
    public NewlyProductsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.list_item_newly_product, parent, false);
        NewlyProductsAdapter.MyViewHolder holder = new NewlyProductsAdapter.MyViewHolder(view);
        return holder;
    }

    /**
     * Replaces the module list and refreshes the whole view. Because module items take priority,
     * this also overrides any productListItems source.
     */
    public void setItems(List<ModuleItem> moduleItems)
    {
        this.moduleItems = moduleItems;
        notifyDataSetChanged();
    }

    public void setOnReviewedListener(FiveStarsView.OnReviewedListener onReviewedListener)
    {
        this.onReviewedListener = onReviewedListener;
    }

    /**
     * Receives the tapped product along with the adapter's context.
     */
    public static abstract interface ProductClickListener
    {
        public abstract void onProductClicked(ProductListItem productItem, Context context);
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor and are null before that
     * call.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_brand_name)
        TextView brandName;
        @BindView(R.id.ll_container)
        LinearLayout container;
        @BindView(R.id.iv_new_badge)
        ImageView ivNewBadge;
        @BindView(R.id.iv_simple_product)
        ImageView iv_simple_product;
        @BindView(R.id.tv_points_and_reviews)
        TextView pointsAndReviewCount;
        @BindView(R.id.iv_product_award_seal)
        ImageView productAwardSeal;
        @BindView(R.id.iv_product_image)
        ImageView productImage;
        @BindView(R.id.tv_product_name)
        TextView productName;
        @BindView(R.id.fsv_product_rating)
        FiveStarsView productRating;
        @BindView(R.id.cv_root_container)
        CardView rootContainer;
        @BindView(R.id.iv_simple_award_seal)
        ImageView simpleAwardSeal;
        @BindView(R.id.ll_star_container)
        LinearLayout starContainer;

        public MyViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
