/*
 * Shows product-list results in a vertical list and loads more pages on scroll. Search mode goes
 * through the inherited searchIndex, whose answers come back through hitItems and showHits.
 * Category mode calls getCategoryProductLists directly with an ApiCallback. Both paths end in
 * addNewLists, which builds the adapter once and then appends or replaces. Filter events reset
 * paging through resetItems and search again, and the adapter field keeps items across a rebuilt
 * view.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.model.algolia.productlist.AlgoliaProductList;
import com.ixlaza.model.algolia.productlist.AlgoliaProductListResponse;
import com.ixlaza.model.marketplace.productlist.UserProductListItem;
import com.ixlaza.model.marketplace.productlist.UserProductListWithCursor;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.ui.activity.InitialSearchActivity;
import com.ixlaza.ui.adapter.ListsSearchResultAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Product list results (type code 6). In category mode it pages through the category's lists by
 * nextCursor; otherwise it pages through the Algolia list index by pageNumber.
 */
public class SearchProductListResultFragment extends SearchIndexResultFragment<AlgoliaProductListResponse, UserProductListItem> {

    /**
     * Identifies this tab to the filter panel, to filter events and to the activity's active-tab
     * check.
     */
    private static final int TYPE_CODE = 6;

    /**
     * Null before the first batch and after resetItems; it outlives the view, so its lists can
     * move to a new one.
     */
    private ListsSearchResultAdapter listsAdapter;

    /**
     * No-argument constructor needed to recreate the fragment; the arguments come from
     * newInstance.
     */
    public SearchProductListResultFragment() {
    }

    /**
     * putLong unboxes categoryId, so it must not be null.
     */
    public static SearchProductListResultFragment newInstance(boolean workForCategoryProducts, Long categoryId) {
        SearchProductListResultFragment fragment = new SearchProductListResultFragment();
        Bundle args = new Bundle();
        args.putBoolean("workForCategoryProducts", workForCategoryProducts);
        args.putLong("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public void filterClicked() {
        ((InitialSearchActivity) baseActivity).openFilterPanel(TYPE_CODE);
    }

    /**
     * For example, in search mode with 45 results at 20 hits per page, the third page brings the
     * shown count to 45 and loading stops. The progress shown here is closed by the search or
     * category callbacks.
     */
    private EndlessRecyclerViewScrollListener getScrollListener(RecyclerView.LayoutManager layoutManager) {
        return new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // More pages while a cursor is pending or fewer items are shown than the total.
                if (nextCursor != null || (resultCount != null && listsAdapter != null && listsAdapter.getItemCount() < resultCount)) {
                    Application.showEndlessProgress();
                    refreshSearch(null);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_results, container, false);
        baseUnbinder = ButterKnife.bind(this, view);

        // The view may be rebuilt while this instance stays registered, so it registers only once.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        vButtonSeperator.setVisibility(View.GONE);
        changeType.setVisibility(View.GONE);
        view.findViewById(R.id.iv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterClicked();
            }
        });

        if (workForCategoryProducts) {
            filterButtonContainer.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            // Only a view with no kept lists fetches; a kept adapter hands its lists over below.
            if (listsAdapter == null) {
                loadCategoryLists();
            }
        } else {
            // In search mode any change of scroll state hides the search field's keyboard.
            resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    AppUtils.hideKeyboard(baseActivity, baseActivity.etSearch);
                }
            });
        }

        // An adapter kept from the previous view moves its items to the new list.
        if (listsAdapter != null) {
            List<UserProductListItem> lists = listsAdapter.getUserProductLists();
            // Nulling the field routes addNewLists to its first-batch path, so the new
            // RecyclerView gets a layout manager, load-more listener and adapter.
            listsAdapter = null;
            addNewLists(lists);
        }

        if (resultCount != null) {
            // Restores the count line with US grouping, e.g. 1234 as 1,234.
            resultCountText.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(resultCount), getString(R.string.results_cap)));
        }

        // Runs a search that was requested while the view was missing.
        if (waitingForSearch) {
            refreshSearch(null);
        }

        return view;
    }

    /**
     * Category mode asks for the next page of the category's lists. Search mode queries the
     * list index (or the index of the chosen sort) at pageNumber, with the chosen categories;
     * an empty string repeats the last saved search. Until the view exists the search waits.
     */
    @Override
    public void refreshSearch(String searchString) {
        if (workForCategoryProducts) {
            loadCategoryLists();
            return;
        }
        searchIndex(searchString, "prod_marketplace_productlist", AlgoliaProductListResponse.class, TYPE_CODE);
    }

    @Override
    List<UserProductListItem> hitItems(AlgoliaProductListResponse response) {
        List<UserProductListItem> items = new ArrayList<>();
        for (AlgoliaProductList hit : response.hits) {
            // Each hit becomes one list item, in hit order.
            items.add(hit.convertToListItem());
        }
        return items;
    }

    @Override
    void showHits(List<UserProductListItem> items) {
        addNewLists(items);
        // Runs after addNewLists, which may have just created the adapter; the id links later
        // clicks to this search.
        listsAdapter.setLastAlgoliaQueryId(lastAlgoliaQueryId);
    }

    /**
     * Category mode: the next page of the category's lists. An empty page clears the cursor so
     * scrolling stops loading.
     */
    private void loadCategoryLists() {
        // Asks for the page after nextCursor, or for the first page when it is null.
        ApiClient2.getInstance().getCategoryProductLists(categoryId, nextCursor, new ApiCallback<UserProductListWithCursor>() {
            @Override
            public void onSuccess(UserProductListWithCursor result, Response response) {
                Application.dismissProgressDialog();
                // The view may be gone by the time the answer arrives, and resultCountText is null
                // then.
                if (resultCountText == null || result == null) {
                    return;
                }
                if (result.results != null && result.results.size() > 0) {
                    addNewLists(result.results);
                    // Stored after adding, so addNewLists chose between replacing and appending
                    // with the cursor that requested this page.
                    nextCursor = result.next;
                    resultCountText.setVisibility(View.GONE);
                } else {
                    nextCursor = null;
                    resultCountText.setText(String.format("0 %s", getString(R.string.results_cap)));
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                Application.dismissProgressDialog();
                // With no cursor left, category-mode load-more finds nothing pending.
                nextCursor = null;
            }
        });
    }

    public void onEvent(ApiEvents.FilterAppliedEvent filterAppliedEvent) {
        if (filterAppliedEvent.data.typeCode != TYPE_CODE) {
            return;
        }
        // Filters for other tabs are ignored; resetting first makes the next search start at page
        // 0, or at the first category page.
        resetItems();
        selectedFilters = filterAppliedEvent.data;
        Application.showShimmeringProgress();
        refreshSearch(null);
    }

    public void onEvent(ApiEvents.ClearFiltersEvent clearFiltersEvent) {
        if (filteredDotView != null) {
            filteredDotView.setVisibility(View.GONE);
        }
        // Only the state changes here; the cleared filters apply from the next search.
        selectedFilters = new SelectedFilters();
    }

    /**
     * The first batch builds the list; later ones replace it on the first page and append
     * otherwise.
     */
    private void addNewLists(List<UserProductListItem> lists) {
        if (resultsRecycler == null) {
            return;
        }
        if (listsAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
            resultsRecycler.setLayoutManager(layoutManager);
            setLoadMoreListener(getScrollListener(layoutManager));
            // The adapter works on a copy of the given list.
            listsAdapter = new ListsSearchResultAdapter(baseActivity, new ArrayList<>(lists));
            resultsRecycler.setAdapter(listsAdapter);
        } else if (nextCursor == null && pageNumber == 0) {
            listsAdapter.setData(new ArrayList<>(lists));
        } else {
            listsAdapter.addData(new ArrayList<>(lists));
        }
    }

    @Override
    public void resetItems() {
        lastSearchString = null;
        if (listsAdapter != null) {
            // Empties the shown list before dropping the adapter, so nothing stale stays on screen
            // until new results arrive.
            listsAdapter.setData(new ArrayList<UserProductListItem>());
            listsAdapter = null;
        }
        pageNumber = 0;
        resultCount = null;
        nextCursor = null;
    }
}
