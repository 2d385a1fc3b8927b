/*
 * Shows search results limited to one brand, either products or reviews, with a filter panel laid
 * over them. startActivity packs the brand, the result type, the last search text (empty instead
 * of null) and an optional category name. onCreate restores these values, picks the result
 * fragment by itemType, shows progress and starts the search, and onSaveInstanceState writes the
 * same keys back. The onEvent handlers show or hide progress, swap in an empty-result fragment,
 * store categories or show an error. Filters chosen in SearchFiltersFragment are kept per type in
 * selectedFiltersMap and broadcast as a FilterAppliedEvent on the application event bus.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.ui.fragment.EmptySearchResultFragment;
import com.ixlaza.ui.fragment.SearchFiltersFragment;
import com.ixlaza.ui.fragment.SearchProductResultFragment;
import com.ixlaza.ui.fragment.SearchReviewResultFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.HashMap;

public class BrandRelatedSearchActivity extends SearchActivity implements SearchFiltersFragment.FilteringListener {

    @BindView(R.id.filter_root_container) FrameLayout filterRootContainer;
    @BindView(R.id.fl_empty_result_container) FrameLayout flEmptyResultContainer;

    private BrandDetail brandDetail;
    /**
     * Selects the result type: 999999 shows product results and 9 shows review results, while
     * onCreate adds no result fragment for any other value.
     */
    protected int itemType;
    protected String lastSearchText;
    protected String categoryName;

    private SearchProductResultFragment searchResultsProductFragment;
    private SearchReviewResultFragment searchResultsReviewFragment;

    /**
     * Tracks a category-specific screen when a category name is present, and the plain brand
     * products screen otherwise; both events carry the brand id.
     */
    private void callScreenTrack() {
        Map<String, Object> props = new HashMap<>();
        props.put("brand_id", brandDetail.id);

        if (!TextUtils.isEmpty(categoryName)) {
            //check for category
            props.put("category_name", categoryName);

            AnalyticsTracker.trackScreen("Brand Category Products", props);
        } else {
            AnalyticsTracker.trackScreen("Brand Products", props);
        }
    }

    public static void startActivity(final Context ctx, final BrandDetail brandDetail, final int itemType, final String lastSearchText, final String categoryName) {
        Intent intent;
        // A null text becomes empty, so onCreate reads a non-null lastSearchText from the intent.
        String textToSearch = lastSearchText;

        if (textToSearch == null) {
            textToSearch = "";
        }

        intent = new Intent(ctx, BrandRelatedSearchActivity.class);
        intent.putExtra("brandDetail", brandDetail);
        intent.putExtra("itemType", itemType);
        intent.putExtra("lastSearchText", textToSearch);

        // The category extra is added only when non-empty, so onCreate's default of null applies
        // otherwise.
        if (!TextUtils.isEmpty(categoryName)) {
            intent.putExtra("categoryName", categoryName);
        }

        ctx.startActivity(intent);
    }

    @OnClick(R.id.filter_root_container)
    public void filterRootContainerClicked() {
        filterRootContainer.setVisibility(View.GONE);
        searchBarDim.setVisibility(View.GONE);
    }

    @Override
    public int getActiveResultType() {
        return itemType;
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer: first it hides the keyboard, then it closes an open filter
        // panel, and only then does it leave the screen.
        if (keyboardActive) {
            AppUtils.hideKeyboard(this, etSearch);
            keyboardActive = false;
        } else if (filterRootContainer.getVisibility() == View.VISIBLE) {
            filterRootContainer.setVisibility(View.GONE);
            searchBarDim.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_related_search);

        ButterKnife.bind(this);

        if (savedInstanceState == null) {
            brandDetail = getIntent().getExtras().getParcelable("brandDetail");
            itemType = getIntent().getExtras().getInt("itemType");
            lastSearchText = getIntent().getExtras().getString("lastSearchText", null);
            categoryName = getIntent().getExtras().getString("categoryName", null);
        } else {
            brandDetail = savedInstanceState.getParcelable("brandDetail");
            itemType = savedInstanceState.getInt("itemType");
            lastSearchText = savedInstanceState.getString("lastSearchText");
            categoryName = savedInstanceState.getString("categoryName", null);
        }

        // Product results use the bare brand name as title, log the search with the brand id and
        // start it with the last search text.
        if (itemType == 999999) {
            setActionBarTitleWithBack(brandDetail.name);

            searchResultsProductFragment = SearchProductResultFragment.newInstance(brandDetail.name, categoryName);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, searchResultsProductFragment).commit();
            showProgressDialog();

            //tracking
            AnalyticsTracker.trackBrandProductsSearch(brandDetail.id, lastSearchText);

            searchResultsProductFragment.refreshSearch(lastSearchText);
        } else if (itemType == 9) {
            setActionBarTitleWithBack(String.format("%s %s", brandDetail.name, getString(R.string.reviews)));

            searchResultsReviewFragment = SearchReviewResultFragment.newInstance(brandDetail.name, brandDetail.id, categoryName);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, searchResultsReviewFragment).commit();
            showProgressDialog();

            searchResultsReviewFragment.refreshSearch(lastSearchText);

            ApiClient2.getInstance().loadCategories();
        }
    }

    public void onEvent(final ApiEvents.SearchFailedEvent event) {
        hideProgressDialog();

        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            // A message containing "not found" in any letter case, for example "Brand Not Found",
            // counts as an empty result. The result fragment is replaced by the empty view and no
            // dialog is shown.
            if (event.error.getMessage().toLowerCase(Locale.ENGLISH).contains("not found")) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, EmptySearchResultFragment.newInstance(brandDetail.name, true)).commit();

                return;
            }

            showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            showError(getString(R.string.error_on_category_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onFilterDoneClickled(final SelectedFilters selectedFilters) {
        // There is one entry per filter type, so applying filters again for the same type
        // overwrites the earlier choice.
        selectedFiltersMap.put(selectedFilters.typeCode, selectedFilters);
        filterRootContainer.setVisibility(View.GONE);
        searchBarDim.setVisibility(View.GONE);
        // The chosen filters are broadcast on the application event bus only after the panel and
        // dim are hidden.
        Application.getEventBus().post(new ApiEvents.FilterAppliedEvent(selectedFilters));
    }

    @Override
    protected void onResume() {
        super.onResume();

        callScreenTrack();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("brandDetail", brandDetail);
        outState.putInt("itemType", itemType);
        outState.putString("lastSearchText", lastSearchText);

        // This is skipped when the category is empty, as in startActivity, so a restore then
        // yields null.
        if (!TextUtils.isEmpty(categoryName)) {
            outState.putString("categoryName", categoryName);
        }
    }

    @OnClick(R.id.b_write_review)
    void onWriteReviewClicked() {
        SearchProductActivity.startActivity(BrandRelatedSearchActivity.this, "for_brand", null, 791, brandDetail.name);
    }

    @Override
    public void openFilterPanel(final int type) {
        // Reuses the earlier selection for this type, or starts from a new SelectedFilters, and
        // passes the current category list, brand name and category.
        SearchFiltersFragment searchFiltersFragment = SearchFiltersFragment.newInstance(
                type,
                this.selectedFiltersMap.containsKey(type) ? this.selectedFiltersMap.get(type) : new SelectedFilters(),
                filterCategories,
                brandDetail.name,
                categoryName);

        if (type == 9) {
            searchFiltersFragment.setCategoriesAreMultiSelectable(false);
        }

        searchFiltersFragment.setCategoriesAreMultiSelectable(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_filter_fragment_container, searchFiltersFragment)
            .commit();
        // The panel and the dim are shown together and hidden together on done, on back or on an
        // outside tap.
        filterRootContainer.setVisibility(View.VISIBLE);
        searchBarDim.setVisibility(View.VISIBLE);
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();

        // Only the fragment matching the active itemType is scrolled, and only if it was created.
        if (itemType == 999999 && searchResultsProductFragment != null) {
            searchResultsProductFragment.scrollToTop();
        }

        if (itemType == 9 && searchResultsReviewFragment != null) {
            searchResultsReviewFragment.scrollToTop();
        }
    }

    @Override
    public void setFilterBrands(final Map<String, Long> brandNamesToIdsMap) {
        //nothing to do here, this activity has no brand filter
    }

    @Override
    public void setFilterCategories(final Map<String, Long> categoriesMap) {
        // A null map leaves the current filterCategories untouched. Otherwise the list is rebuilt
        // in the map's key order; for example, with 12 keys only the first 10 seen are kept.
        if (categoriesMap != null) {
            filterCategories = new ArrayList<>();

            // at most 10 categories are offered in the filter
            for (final String key : categoriesMap.keySet()) {
                CategoryListItem categoryListItem = new CategoryListItem(key);
                categoryListItem.id = categoriesMap.get(key);
                filterCategories.add(categoryListItem);

                if (filterCategories.size() == 10) {
                    break;
                }
            }

        }
    }

    @Override
    public void showEmptyResultFragment() {
        hideProgressDialog();
        // The empty view goes into its own container rather than replacing the result fragment,
        // unlike the not-found path in onEvent(SearchFailedEvent).
        flEmptyResultContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_empty_result_container, EmptySearchResultFragment.newInstance(brandDetail.name, false)).commit();
    }

    /**
     * Each search-start event only shows the progress dialog; in this class it is hidden by the
     * failure handler or by showEmptyResultFragment.
     */
    public void onEvent(final ApiEvents.SearchStartedEvent event) {
        showProgressDialog();
    }

    public void onEvent(final ApiEvents.SearchStartedEvent2 event) {
        showProgressDialog();
    }

    public void onEvent(final ApiEvents.NoOpEvent event) {
        showProgressDialog();
    }

    public void onEvent(final ApiEvents.SearchStartedEvent4 event) {
        showProgressDialog();
    }

    public void onEvent(final ApiEvents.CategoriesLoadedEvent event) {
        // A null or empty list keeps the previous categories; otherwise the list replaces them in
        // full, with no ten-item cap on this path.
        if (event.data != null && event.data.size() > 0) {
            filterCategories = new ArrayList<>(event.data);
        }
    }
}
