/*
 * Shows one marketplace category. It is launched for a result with a category id, requests that
 * category from ApiClient2 in onCreate, and fills the screen when CategoryLoadedEvent arrives. The
 * loaded item is kept in categoryListItem, which onResume, screen tracking and the see-all handler
 * all read, so they depend on the load having finished. Subcategory chips reopen this same screen
 * for the chosen subcategory. A search from the app bar hands the text back to the caller and
 * closes the screen. Each content section appears only when its list is non-empty, and the top
 * products list is split across up to three product grids.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.homepage.FilterModuleItem;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.adapter.HomepageDiscussionsAdapter;
import com.ixlaza.ui.adapter.HomepageFiltersAdapter;
import com.ixlaza.ui.adapter.HomepageHashtagsAdapter;
import com.ixlaza.ui.adapter.ProductsGridAdapter;
import com.ixlaza.ui.adapter.RecommendListAdapter;
import com.ixlaza.ui.util.GridSpacingItemDecoration;
import com.ixlaza.ui.adapter.SpacesItemDecoration;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the filter click listener so the subcategory adapter can call back into this activity
 * when a chip is tapped.
 */
public class CategoryDetailActivity extends BaseActivity implements HomepageFiltersAdapter.HomepageFilterClickListener {

    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;

    @BindView(R.id.rv_categories)
    RecyclerView rvCategories;

    /**
     * The empty adapter set in onCreate is replaced by a new one once subcategories load, rather
     * than being updated in place.
     */
    private HomepageFiltersAdapter parentSearchCategoriesAdapter;

    @BindView(R.id.rv_top_products)
    RecyclerView rvTopProducts;

    @BindView(R.id.rv_galleries)
    RecyclerView rvGalleries;

    @BindView(R.id.rv_extra_products_1)
    RecyclerView rvExtraProducts1;

    @BindView(R.id.rv_discussions)
    RecyclerView rvDiscussions;

    @BindView(R.id.rv_extra_products_2)
    RecyclerView rvExtraProducts2;

    @BindView(R.id.rv_top_articles)
    RecyclerView rvTopArticles;

    @BindView(R.id.container_top_products)
    LinearLayout containerTopProducts;

    @BindView(R.id.container_galleries)
    LinearLayout containerGalleries;

    @BindView(R.id.container_extra_products_1)
    LinearLayout containerExtraProducts1;

    @BindView(R.id.container_discussions)
    LinearLayout containerDiscussions;

    @BindView(R.id.container_extra_products_2)
    LinearLayout containerExtraProducts2;

    @BindView(R.id.container_articles)
    LinearLayout containerArticles;

    /**
     * Request code passed to startActivityForResult, so the caller's onActivityResult can tell
     * this screen's result apart, including the SEARCH_TEXT extra.
     */
    public static final int REQUEST_CODE = 231;
    private static final String ARG_CATEGORY_ID = "category_id";
    /**
     * Held as Object because onSaveInstanceState keeps it as either a String or a Long and
     * onCreate reads it back with Bundle.get. A launch through startActivity always stores it as a
     * String.
     */
    private Object categoryId;
    private CategoryListItem categoryListItem;

    /**
     * A search ends this screen: the typed text goes back to the caller under SEARCH_TEXT with
     * RESULT_OK. Clearing or editing the box does nothing here.
     */
    private BaseActivity.SearchListener searchListener = new SearchListener() {
        @Override
        public void doSearch(String searchBox) {
            Intent intent = new Intent();
            intent.putExtra("SEARCH_TEXT", searchBox);
            setResult(Activity.RESULT_OK, intent);
            finish();

        }

        @Override
        public void cleanSearch() {

        }

        @Override
        public void textChanged(String searchBox) {

        }
    };


    /**
     * Reads categoryListItem without a check, so it is only called once the category has loaded.
     * It sends the id, name and level as screen properties.
     */
    private void callScreenTrack() {
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", categoryListItem.id);
        map.put("category_name", categoryListItem.name);
        map.put("category_level", categoryListItem.level);
        AnalyticsTracker.trackScreen("Category", map);
    }

    /**
     * Any Object id is turned into a String with String.valueOf, so a Long 42 is passed as "42".
     */
    public static void startActivity(Activity context, Object categoryId) {
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        intent.putExtra(ARG_CATEGORY_ID, String.valueOf(categoryId));
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        // Bind views with ButterKnife
        ButterKnife.bind(this);
        showSearchAppBar(null, false, false, "browse", searchListener);
        showNavigationBar(1);

        // Restore state if there is a Bundle
        if(savedInstanceState == null) {
            // A fresh start reads the String written by startActivity, so the intent must carry
            // extras. Launching any other way makes getExtras return null here.
            categoryId = getIntent().getExtras().getString(ARG_CATEGORY_ID);
        } else {
            categoryId = savedInstanceState.get(ARG_CATEGORY_ID);
        }

        // Gives the horizontal list an adapter right away, before any data arrives.
        parentSearchCategoriesAdapter = new HomepageFiltersAdapter(this, new ArrayList<ModuleItem>(), this);
        rvCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCategories.setAdapter(parentSearchCategoriesAdapter);

        // The progress indicator stays up until CategoryLoadedEvent or CategoryErrorEvent hides
        // it.
        showShimmeringProgress();
        ApiClient2.getInstance().getCategory(categoryId);
        AnalyticsTracker.trackEvent("prod_marketplace_category", "View Category Page", categoryId);
    }


    /**
     * Keeps the user on this screen, because the dialog only dismisses itself. The server message
     * is shown when it is non-empty; otherwise the generic category-load error text is used.
     */
    public void onEvent(ApiEvents.CategoryErrorEvent event) {
        hideProgressDialog();
        if(event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
        } else {
            showError(getString(R.string.error_on_category_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }
    }

    @Override
    public void onHomepageFilterClicked(FilterModuleItem filterModuleItem) {
        // Opens a new instance of this screen for the subcategory, stacked on top of this one with
        // the same request code.
        startActivity(this, filterModuleItem.id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first load categoryListItem is null, so tracking waits for
        // CategoryLoadedEvent. On every later resume the screen is tracked again and any progress
        // dialog is hidden.
        if(null != categoryListItem) {
            callScreenTrack();
            hideProgressDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whichever type the id holds so the restore in onCreate gets the same value back.
        // An id of any other type is not saved.
        if(categoryId instanceof Long) {
            outState.putLong(ARG_CATEGORY_ID, (Long) categoryId);
        } else if(categoryId instanceof String) {
            outState.putString(ARG_CATEGORY_ID, (String) categoryId);
        }
    }

    @OnClick({R.id.tv_see_all_top_products, R.id.tv_see_all_products_1, R.id.tv_see_all_products_2})
    public void onSeeAllProductsClicked() {
        // All three see-all links open the full item list for the loaded category. They pass a new
        // item built from only its id and name, with 0 as the last argument.
        CategoryMarketplaceItemsActivity.startActivity(this, new CategoryListItem(categoryListItem.id, categoryListItem.name),
                0);
    }

    /**
     * Each section is shown only when its list is non-null and non-empty and is hidden otherwise,
     * so a reload with less data also hides what was shown before.
     */
    public void onEvent(ApiEvents.CategoryLoadedEvent event) {

        categoryListItem = event.category;
        callScreenTrack();
        tvCategoryName.setText(categoryListItem.name);

        if(null != categoryListItem && null != categoryListItem.published_subcategories && categoryListItem.published_subcategories.size() > 0) {
            List<ModuleItem> moduleItems = new ArrayList<>();
            for(CategoryListItem subcategory: categoryListItem.published_subcategories) {
                // Filter subcategories labels like "csv-..."
                if(!TextUtils.isEmpty(subcategory.name) && !subcategory.name.contains("csv-"))
                    moduleItems.add(new FilterModuleItem(subcategory.id.intValue(), subcategory.name));
            }
            // Only subcategories that passed the name filter become chips, each id converted to an
            // int.
            parentSearchCategoriesAdapter = new HomepageFiltersAdapter(this, moduleItems, this);
            rvCategories.setAdapter(parentSearchCategoriesAdapter);
            rvCategories.setVisibility(View.VISIBLE);
        } else {
            // No subcategories
            rvCategories.setVisibility(View.GONE);
        }

        // Top products
        if(null != categoryListItem.top_products && categoryListItem.top_products.size() > 0) {

            containerTopProducts.setVisibility(View.VISIBLE);
            rvTopProducts.setLayoutManager(new GridLayoutManager(this, 2));
            // Shows at most the first four products. For example, 10 products give items 0 to 3,
            // and 3 products give all three. subList is a view on the loaded list, not a copy.
            List<ProductListItem> products = (categoryListItem.top_products.size() >= 4) ? categoryListItem.top_products.subList(0, 4) : categoryListItem.top_products;
            rvTopProducts.setAdapter(new ProductsGridAdapter(this, products, true));
            // The first argument matches the grid's two columns, with 3 dp converted to pixels as
            // the spacing.
            rvTopProducts.addItemDecoration(new GridSpacingItemDecoration(2,
                    AppUtils.dpToPx(3), false));

        } else {
            containerTopProducts.setVisibility(View.GONE);
        }

        // Top Discussions
        if(null != categoryListItem.top_discussions && categoryListItem.top_discussions.size() > 0) {

            containerDiscussions.setVisibility(View.VISIBLE);
            rvDiscussions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvDiscussions.setAdapter(new HomepageDiscussionsAdapter(categoryListItem.top_discussions, this));
            SpacesItemDecoration decoration = new SpacesItemDecoration(8);
            decoration.setSpaceFromTop(false);
            rvDiscussions.addItemDecoration(decoration);

        } else {
            containerDiscussions.setVisibility(View.GONE);
        }


        // Top Galleries
        if(null != categoryListItem.top_galleries && categoryListItem.top_galleries.size() > 0) {
            containerGalleries.setVisibility(View.VISIBLE);

            rvGalleries.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvGalleries.setAdapter(new HomepageHashtagsAdapter((categoryListItem.top_galleries), this));

        } else {
            containerGalleries.setVisibility(View.GONE);
        }


        // Top Articles
        if(null != categoryListItem.top_articles && categoryListItem.top_articles.size() > 0) {

            containerArticles.setVisibility(View.VISIBLE);
            rvTopArticles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            RecommendListAdapter articlesAdapter = new RecommendListAdapter(this, categoryListItem.top_articles);
            // The card size in dp is set on the adapter before it is attached to the list.
            articlesAdapter.setDimensofViewAsDP(256, 171);
            rvTopArticles.setAdapter(articlesAdapter);

        } else {
            containerArticles.setVisibility(View.GONE);
        }

        // Extra Products
        List<ProductListItem> productsInList1 = new ArrayList<>();
        // productsInList1 is declared outside this block because the second extra section may
        // merge its products into it. This grid takes items 4 to 7; for example, 6 products give
        // items 4 and 5. With 4 or fewer products the section is hidden.
        if(null != categoryListItem.top_products && categoryListItem.top_products.size() > 4) {

            containerExtraProducts1.setVisibility(View.VISIBLE);
            rvExtraProducts1.setLayoutManager(new GridLayoutManager(this, 2));
            if(categoryListItem.top_products.size() >= 8) {
                productsInList1.addAll(categoryListItem.top_products.subList(4, 8));
            } else {
                productsInList1.addAll(categoryListItem.top_products.subList(4, categoryListItem.top_products.size()));
            }
            rvExtraProducts1.setAdapter(new ProductsGridAdapter(this, productsInList1, true));
            rvExtraProducts1.addItemDecoration(new GridSpacingItemDecoration(2,
                    AppUtils.dpToPx(3), false));

        } else {
            containerExtraProducts1.setVisibility(View.GONE);
        }

        // Extra Products
        List<ProductListItem> productsInList2 = new ArrayList<>();
        // This grid takes items 8 to 11. For example, 10 products give items 8 and 9. Items past
        // index 11 appear in none of the grids.
        if(null != categoryListItem.top_products && categoryListItem.top_products.size() > 8) {

            containerExtraProducts2.setVisibility(View.VISIBLE);
            rvExtraProducts2.setLayoutManager(new GridLayoutManager(this, 2));
            if(categoryListItem.top_products.size() >= 12) {
                productsInList2.addAll(categoryListItem.top_products.subList(8, 12));
            } else {
                productsInList2.addAll(categoryListItem.top_products.subList(8, categoryListItem.top_products.size()));
            }
            // Depends on the galleries section having been decided above. When galleries are
            // hidden, the second set is appended to the first grid and the second section is
            // hidden. With 10 products and no galleries, grid one shows items 4 to 9. The first
            // grid keeps its earlier decoration, and only its adapter is replaced.
            if(containerGalleries.getVisibility() == View.GONE) {
                productsInList1.addAll(productsInList2);
                containerExtraProducts2.setVisibility(View.GONE);
                rvExtraProducts1.setAdapter(new ProductsGridAdapter(this, productsInList1, true));
            } else {
                rvExtraProducts2.setAdapter(new ProductsGridAdapter(this, productsInList2, true));
                rvExtraProducts2.addItemDecoration(new GridSpacingItemDecoration(2,
                        AppUtils.dpToPx(3), false));
            }

        } else {
            containerExtraProducts2.setVisibility(View.GONE);
        }

        hideProgressDialog();
    }

}
