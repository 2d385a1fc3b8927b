/*
 * Shows a list of homepage module items as product cards in a RecyclerView and reports taps,
 * removals and inline ratings back to a ProductClickListener. The adapter holds the caller's list
 * itself and changes it in place: addItems appends, the cross button removes a product and may
 * append fetched recommendations, and a submitted rating removes the rated product after a delay.
 * In removable mode a card shows a cross and touchable stars instead of the brand and average
 * rating. A star tap records the item in lastRatedProductModuleItem and opens it through
 * onProductClicked, and onEvent later removes that recorded item. Every list change is followed by
 * a notify call so the RecyclerView redraws.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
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

import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.SurveyApi;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.ProductModuleItem;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListWithCursor;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AnalyticsTracker;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomepageProductsAdapter extends RecyclerView.Adapter<HomepageProductsAdapter.MyViewHolder> {

    /**
     * This is the same list object the caller passed in; it may be null, in which case the adapter
     * shows no rows.
     */
    private List<ModuleItem> moduleItems;
    private final Activity context;
    private final LayoutInflater inflater;
    private ProductClickListener listener;
    private boolean fullWidthView;
    /**
     * Switches rows between showing the average rating and offering a cross plus a rating input;
     * it is set only through setRemovableRecommendedProduct.
     */
    private boolean removableRecommendedProduct;
    /**
     * Item whose inline stars were last tapped; onEvent takes it and clears it.
     */
    private ProductModuleItem lastRatedProductModuleItem;
    /**
     * Analytics tag sent with product clicks; a null or empty value turns that tracking off.
     */
    private final String productSourceTestVersion;

    public HomepageProductsAdapter(List<ModuleItem> productModel, Activity context, ProductClickListener listener, String productSoureTestVersion, boolean fullWidthView) {
        this.moduleItems = productModel;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.productSourceTestVersion = productSoureTestVersion;
        this.fullWidthView = fullWidthView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.item_homescreen_product, parent, false);
        if (fullWidthView) {
            // This overrides the width in the inflated layout params, which exist because inflate
            // was given the parent with attachToRoot false.
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Rows that are not product items, and every row while the list is null, keep whatever
        // they showed from their last bind.
        if (moduleItems == null) {
            return;
        }
        if (!(moduleItems.get(position) instanceof ProductModuleItem)) {
            return;
        }
        final ProductData productData = ((ProductModuleItem) moduleItems.get(position)).item;
        // position is captured when the row is bound, so the listener receives the position from
        // that bind.
        holder.rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(productSourceTestVersion)) {
                    AnalyticsTracker.trackProductSourceTest(productData.id, productSourceTestVersion);
                }
                listener.onProductClicked(productData, context, position);
            }
        });
        ImageLoader.with(context).load(productData.image).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).into(holder.productImage);
        holder.productName.setText(productData.name);
        if (productData.brand != null && !TextUtils.isEmpty(productData.brand.name)) {
            // A brand name such as "moon" shows as "MOON". A missing brand or empty name clears
            // the text, so a recycled row does not keep the previous brand.
            holder.brandName.setText(productData.brand.name.toUpperCase());
        } else {
            holder.brandName.setText("");
        }
        holder.productRating.setStarSize(13);
        holder.productRating.setAverageStars(productData.average_stars);
        // A review count of 12 shows as "(12)".
        holder.pointsAndReviewCount.setText(String.format("(%d)", productData.getReviewCount()));
        if (productData.award_winner) {
            holder.productAwardSeal.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(productData.award_image)) {
                ImageLoader.with(context).load(productData.award_image).into(holder.productAwardSeal);
            }
        } else {
            holder.productAwardSeal.setVisibility(View.GONE);
        }

        if (productData.is_new) {
            holder.ivNewBadge.setVisibility(View.VISIBLE);
        } else {
            holder.ivNewBadge.setVisibility(View.GONE);
        }

        // Removable mode resets the input stars to zero on every bind, so a recycled row never
        // shows another product's pending rating. It also gives the name a third line in place of
        // the hidden brand.
        if (removableRecommendedProduct) {
            holder.starContainer.setVisibility(View.GONE);
            holder.ivCross.setVisibility(View.VISIBLE);
            holder.productRatingInput.setVisibility(View.VISIBLE);
            holder.productRatingInput.setAverageStars(0f);
            holder.brandName.setVisibility(View.GONE);
            holder.productName.setLines(3);
        } else {
            holder.starContainer.setVisibility(View.VISIBLE);
            holder.ivCross.setVisibility(View.GONE);
            holder.brandName.setVisibility(View.VISIBLE);
            holder.productName.setLines(2);
            holder.productRatingInput.setVisibility(View.GONE);
        }

        holder.llCashbackContaier.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return moduleItems != null ? moduleItems.size() : 0;
    }

    /**
     * Replaces the list reference and redraws every row; later in-place changes act on this new
     * list.
     */
    public void setItems(List<ModuleItem> taggedProducts) {
        this.moduleItems = taggedProducts;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and announces only the new range: with 5 items and 3 added, rows
     * 5 to 7 are inserted. The list must be non-null and modifiable.
     */
    public void addItems(List<ModuleItem> taggedProducts) {
        int oldSize = moduleItems.size();
        moduleItems.addAll(taggedProducts);
        notifyItemRangeInserted(oldSize, taggedProducts.size());
    }

    /**
     * Registers this adapter with the application event bus on each call, whatever the value of
     * set.
     */
    public void setRemovableRecommendedProduct(boolean set) {
        removableRecommendedProduct = set;
        Application.getEventBus().register(this);
    }

    /**
     * Acts only in removable mode. The rated item leaves the list, and the view is refreshed,
     * only after 2000 ms.
     */
    public void onEvent(ApiEvents.RatingSubmittedEvent ratingSubmittedEvent) {
        if (removableRecommendedProduct) {
            // The item is taken and the field cleared right away, so a rating tapped during the
            // delay is kept for its own event.
            final ProductModuleItem ratedItem = lastRatedProductModuleItem;
            lastRatedProductModuleItem = null;
            // The Handler uses the looper of the thread that delivers the event, and runOnUiThread
            // then makes sure the list change and redraw run on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moduleItems.remove(ratedItem);
                            HomepageProductsAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            }, 2000);
        }
    }

    /**
     * Callbacks to the screen hosting the list. Product taps and inline ratings go to
     * onProductClicked, and cross removals report the number of items left through
     * onProductRemoved.
     */
    public interface ProductClickListener {
        void onProductClicked(ProductData productData, Context context, int position);
        void onProductRemoved(int productsRemaining);
    }

   public class MyViewHolder extends RecyclerView.ViewHolder {

       @BindView(R.id.ll_container)
       LinearLayout container;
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
       @BindView(R.id.fsv_product_rating_input)
       FiveStarsView productRatingInput;
       @BindView(R.id.tv_points_and_reviews)
       TextView pointsAndReviewCount;
       @BindView(R.id.fl_root_container)
        FrameLayout rootContainer;
       @BindView(R.id.iv_award_seal)
        ImageView productAwardSeal;
       @BindView(R.id.ll_cashback_container)
        LinearLayout llCashbackContaier;
       @BindView(R.id.tv_cashback_percentage)
        TextView tvCashbackContainer;
       @BindView(R.id.iv_new_badge)
        ImageView ivNewBadge;
       @BindView(R.id.iv_cross)
        ImageView ivCross;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The input stars accept touches and use larger, spaced, shiny stars than the size-13
            // average rating set in onBindViewHolder.
            productRatingInput.setTouchable(true);
            productRatingInput.setStarSize(19);
            productRatingInput.setStarRightMargin(6);
            productRatingInput.useShinyStars();
            ivCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is no longer tied to an adapter position, for
                    // example while it is being removed, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ProductModuleItem pmi = (ProductModuleItem) moduleItems.get(position);
                    // Sends the product id, as a string, to SurveyApi.skipAutoReviewQuestion
                    // before the item is removed locally; the cast assumes the row holds a
                    // ProductModuleItem.
                    SurveyApi.getInstance().skipAutoReviewQuestion(String.valueOf(pmi.item.id));
                    moduleItems.remove(pmi);
                    AnalyticsTracker.trackProductRemoved(pmi.item.id, "homepage");
                    notifyDataSetChanged();

                    // With two or fewer items left, more recommended products are fetched and
                    // appended. The listener hears the count right away and again when the fetch
                    // ends: with 3 items, one removal reports 2 at once and, if 4 products come
                    // back, reports 6 later.
                    if (moduleItems.size() <= 2) {
                        // get new products from the API
                        ApiClient2.getInstance().getRecommendedProducts(new ApiCallback<ProductListWithCursor>() {
                            @Override
                            public void onFailure(RetrofitError error) {
                                listener.onProductRemoved(moduleItems.size());
                            }

                            @Override
                            public void onSuccess(ProductListWithCursor productListWithCursor, Response response) {
                                if (productListWithCursor != null) {
                                    // Results are appended only when the response holds a
                                    // non-empty list; the count is reported either way.
                                    if (productListWithCursor.results != null && productListWithCursor.results.size() > 0) {
                                        for (ProductData productData: productListWithCursor.results) {
                                            ProductModuleItem pm = new ProductModuleItem(productData);
                                            moduleItems.add(pm);
                                        }
                                        notifyDataSetChanged();
                                    }
                                }
                                listener.onProductRemoved(moduleItems.size());
                            }
                        });
                    }

                    listener.onProductRemoved(moduleItems.size());
                }
            });

            productRatingInput.setOnReviewedListener(new FiveStarsView.OnReviewedListener() {
                @Override
                public void onReview(Long id, float stars) {
                    // The item is remembered so that onEvent can remove it once the rating is
                    // submitted.
                    lastRatedProductModuleItem = (ProductModuleItem) moduleItems.get(getAdapterPosition());
                    ProductData productData = lastRatedProductModuleItem.item;
                    // pass the pre-selected stars on with the click
                    productData.preSelectedReview = (int) stars;
                    // The rating goes through the same callback as a normal tap, with the star
                    // count carried on the product data.
                    listener.onProductClicked(productData, context, getAdapterPosition());
                }
            });
        }
    }

}
