/*
 * Shows suggested products in a two-column grid, paged by cursor, above a horizontal row of
 * category filters. The first products request is sent once the Taplytics variable
 * "productstoreviewsource" is delivered, and that value is passed with every later request.
 * Categories load alongside it and fill the filter row. Each SuggestedProductsLoadedEvent replaces
 * the grid when nextCursor is null, otherwise it appends, then stores the next cursor. A filter
 * change marks all in-flight answers as stale so old-category results are dropped. Tapping a
 * product opens WriteReviewActivity, and a successful review reloads the list from the start.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.homepage.FilterModuleItem;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.ProductModuleItem;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.adapter.HomepageFiltersAdapter;
import com.ixlaza.ui.adapter.HomepageProductsAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.util.GridSpacingItemDecoration;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.taplytics.sdk.TaplyticsVar;
import com.taplytics.sdk.TaplyticsVarListener;

import java.util.ArrayList;
import java.util.List;

public class SeeAllProductsToReviewActivity extends BaseActivity implements HomepageFiltersAdapter.HomepageFilterClickListener {
    private HomepageProductsAdapter productsAdapter;
    /**
     * Null means the next answer starts a fresh list; set from each answer, where null stops
     * further paging.
     */
    private String nextCursor;
    /**
     * Null means no category filter, the "all items" choice.
     */
    private Long selectedCategoryId;
    /**
     * True while a request is outstanding, so scrolling cannot send a second page request at the
     * same time.
     */
    private boolean endlessLoading;
    /**
     * Products requests sent and not yet answered, and how many of those answers belong to a
     * category filter that is no longer selected and are dropped.
     */
    private int pendingRequests;
    /**
     * Example: with two requests pending, a filter tap sets staleResponses to 2 and
     * pendingRequests to 3. The next two answers are dropped, and the third fills the grid.
     */
    private int staleResponses;
    /**
     * Null until the Taplytics listener delivers a value.
     */
    private String productstoreviewsource;

    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.rv_filters)
    RecyclerView rvFilters;
    private boolean fromSnaps = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list from the start after a review was written
        if (resultCode == RESULT_OK && requestCode == 311) {
            showShimmeringProgress();
            // Blocks paging during the reload, and the null cursor makes the answer replace the
            // list instead of appending.
            endlessLoading = true;
            nextCursor = null;
            pendingRequests++;
            ApiClient2.getInstance().getSuggestedProducts(nextCursor, selectedCategoryId, productstoreviewsource);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_products_to_review);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.products_to_review_cap));

        if (getIntent().getExtras() != null) {
            fromSnaps = getIntent().getExtras().getBoolean("fromSnaps", false);
        }

        rvProducts.setLayoutManager(new GridLayoutManager(this, 2));
        productsAdapter = new HomepageProductsAdapter(new ArrayList<ModuleItem>(), this, new HomepageProductsAdapter.ProductClickListener() {
            @Override
            public void onProductClicked(ProductData productData, Context context, int position) {
                // Reports the one-based position, so the item at index 0 is tracked as 1.
                AnalyticsTracker.trackProductClick(productData.id, "recommended_products", null);
                if (fromSnaps) {
                    AnalyticsTracker.trackProductClickedAtPosition(productData.id, position + 1);
                } else {
                    AnalyticsTracker.trackProductClickedAtPosition(productData.id, position + 1);
                }

                productData.productComesFrom = "review_snap";

                Intent createReviewIntent = new Intent(SeeAllProductsToReviewActivity.this, WriteReviewActivity.class);
                createReviewIntent.putExtra("product", productData.getMinimizedProductAsListItem());
                createReviewIntent.putExtra("productstoreviewsource", productstoreviewsource);
                // Request code 311 matches the check in onActivityResult that triggers the reload.
                startActivityForResult(createReviewIntent, 311);
            }

            @Override
            public void onProductRemoved(int position) {

            }
        }, null, true);
        productsAdapter.setRemovableRecommendedProduct(true);
        // Ten dp spacing between the two grid columns.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, AppUtils.dpToPx(10), false);
        rvProducts.addItemDecoration(decoration);
        rvProducts.setAdapter(productsAdapter);
        rvProducts.addOnScrollListener(new EndlessRecyclerViewScrollListener(rvProducts.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Pages only when nothing is in flight and a cursor exists; a null cursor after a
                // load means the last page was reached.
                if (!endlessLoading && nextCursor != null) {
                    endlessLoading = true;
                    showEndlessProgress();
                    pendingRequests++;
                    ApiClient2.getInstance().getSuggestedProducts(nextCursor, selectedCategoryId, productstoreviewsource);
                }
            }
        });
        showShimmeringProgress();
        // Set before the first request so scrolling cannot page until the first answer arrives.
        endlessLoading = true;
        // The first products request depends on this callback; each later update sends another
        // request with the current cursor and category.
        new TaplyticsVar<>("productstoreviewsource", null, new TaplyticsVarListener() {
            @Override
            public void variableUpdated(Object o) {
                productstoreviewsource = (String) o;
                pendingRequests++;
                ApiClient2.getInstance().getSuggestedProducts(nextCursor, selectedCategoryId, productstoreviewsource);
            }
        });
        // Sent at once, without waiting for the Taplytics variable that gates the products
        // request.
        ApiClient2.getInstance().loadCategories();
    }

    /**
     * Counts the answer off the pending total without going below zero, and drops it if it is
     * stale. Otherwise it wraps each result as a product item, then stores the cursor and ends
     * loading.
     */
    public void onEvent(ApiEvents.SuggestedProductsLoadedEvent event) {
        if (pendingRequests > 0) {
            pendingRequests--;
        }
        if (staleResponses > 0) {
            staleResponses--;
            return;
        }
        List<ModuleItem> productModuleItems = new ArrayList<>();
        for (ProductListItem productListItem : event.data.results) {
            productModuleItems.add(new ProductModuleItem(productListItem.getMinimizedProduct()));
        }
        // The cursor is null on the first load, after a filter change and after a reload, so those
        // answers replace the items.
        if (nextCursor == null) {
            productsAdapter.setItems(productModuleItems);
        } else {
            productsAdapter.addItems(productModuleItems);
        }

        // A null value here ends paging, since onLoadMore requires a cursor.
        nextCursor = event.data.next;
        endlessLoading = false;
        hideProgressDialog();
    }

    @Override
    public void onHomepageFilterClicked(FilterModuleItem filterDisplayable) {
        endlessLoading = true;
        showProgressDialog();
        nextCursor = null;
        // Integer.MAX_VALUE marks the "all items" filter
        if (filterDisplayable.id == Integer.MAX_VALUE) {
            selectedCategoryId = null;
        } else {
            selectedCategoryId = (long) filterDisplayable.id;
            AnalyticsTracker.trackCategoryFilterClick((long) selectedCategoryId, "recommended_products");
        }
        // Every answer still pending belongs to the old filter, so all of them are marked stale
        // before the new request is counted.
        staleResponses = pendingRequests;
        pendingRequests++;
        ApiClient2.getInstance().getSuggestedProducts(nextCursor, selectedCategoryId, productstoreviewsource);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Recommended products", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Answers that arrive while paused are not delivered, so none is left counted as pending.
        pendingRequests = 0;
        staleResponses = 0;
    }

    /**
     * Hides progress and re-enables paging, then shows the event's message, or a default text when
     * it has none; dismissing the dialog leaves the screen.
     */
    public void onEvent(ApiEvents.ArticleListErrorEvent event) {
        hideProgressDialog();
        endlessLoading = false;
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_see_all_products_to_review), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Builds the filter row with "All items" first, using the Integer.MAX_VALUE id, followed by
     * each named category. Each answer replaces the row's adapter; a null data list leaves the row
     * unchanged.
     */
    public void onEvent(ApiEvents.CategoriesLoadedEvent event) {
        if (event.data != null) {
            List<ModuleItem> filterModuleItems = new ArrayList<>();
            filterModuleItems.add(new FilterModuleItem(Integer.MAX_VALUE, getString(R.string.all_items), true));
            for (CategoryListItem categoryListItem : event.data) {
                // Skip categories without a name or whose name contains "csv-"
                if (!TextUtils.isEmpty(categoryListItem.name) && !categoryListItem.name.contains("csv-")) {
                    filterModuleItems.add(new FilterModuleItem(categoryListItem.id.intValue(), categoryListItem.name));
                }
            }
            // The layout manager is set here rather than in onCreate, so the row has none until
            // categories arrive.
            rvFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvFilters.setAdapter(new HomepageFiltersAdapter(this, filterModuleItems, this));
        }
    }

    /**
     * Shows the event's message, or a default category-load error text; dismissing goes back, so
     * the screen is not used without filters.
     */
    public void onEvent(ApiEvents.CategoriesErrorEvent event) {
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_category_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }
}
