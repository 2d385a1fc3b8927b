package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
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
import com.ixlaza.util.SearchHistory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Product list results (type code 6). In category mode it pages through the category's lists by
 * nextCursor; otherwise it pages through the Algolia list index by pageNumber.
 */
public class SearchProductListResultFragment extends SearchResultBaseFragment {

    private static final int TYPE_CODE = 6;

    private ListsSearchResultAdapter listsAdapter;
    private String lastAlgoliaQueryId;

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            workForCategoryProducts = savedInstanceState.getBoolean("workForCategoryProducts", false);
            categoryId = savedInstanceState.getLong("categoryId");
            if (savedInstanceState.containsKey("resultCount")) {
                resultCount = savedInstanceState.getInt("resultCount");
            }
            if (savedInstanceState.containsKey("nextCursor")) {
                nextCursor = savedInstanceState.getString("nextCursor");
            }
        } else if (getArguments() != null) {
            workForCategoryProducts = getArguments().getBoolean("workForCategoryProducts", false);
            categoryId = getArguments().getLong("categoryId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_results, container, false);
        baseUnbinder = ButterKnife.bind(this, view);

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
            loadCategoryLists();
        } else {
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
            listsAdapter = null;
            addNewLists(lists);
        }

        if (resultCount != null) {
            resultCountText.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(resultCount), getString(R.string.results_cap)));
        }

        if (waitingForSearch) {
            refreshSearch(null);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (categoryId != null) {
            outState.putLong("categoryId", categoryId);
        }
        if (resultCount != null) {
            outState.putInt("resultCount", resultCount);
        }
        if (nextCursor != null) {
            outState.putString("nextCursor", nextCursor);
        }
        outState.putBoolean("workForCategoryProducts", workForCategoryProducts);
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
        if (filteredDotView == null) {
            waitingForSearch = true;
            return;
        }
        waitingForSearch = false;

        if (TextUtils.isEmpty(searchString)) {
            searchString = SearchHistory.getLastSearch(baseActivity);
        }
        if (TextUtils.isEmpty(searchString)) {
            return;
        }

        filteredDotView.setVisibility(View.GONE);

        // Categories form one OR group, e.g. (category_names:"A" OR category_names:"B").
        String filters = "";
        if (selectedFilters.selectedCategories != null) {
            String[] parts = AppUtils.join(selectedFilters.selectedCategories).split(",");
            for (int i = 0; i < parts.length; i++) {
                filters += (i != 0 ? " OR " : "") + "category_names:\"" + parts[i].trim() + "\"";
            }
            filters = "(" + filters + ")";
            filteredDotView.setVisibility(View.VISIBLE);
        }

        String indexName = "prod_marketplace_productlist";
        if (selectedFilters.selectedSortBy != null && !TextUtils.isEmpty(selectedFilters.selectedSortBy.filterValue)) {
            indexName = "prod_" + selectedFilters.selectedSortBy.filterValue;
            filteredDotView.setVisibility(View.VISIBLE);
        }

        Index index = Application.getAlgoliaClient().getIndex(indexName);
        Query query = new Query(searchString)
                .setPage(pageNumber)
                .setFacets("*")
                .setAnalytics(true)
                .set("clickAnalytics", "true")
                .setAnalyticsTags("platform:android", "gender:" + (AppUtils.getCurrentUser().gender != null ? AppUtils.getCurrentUser().gender : "F"), "country:" + Application.getSessionId(), "age:" + AppUtils.getCurrentUser().age)
                .setFilters(filters)
                .setHitsPerPage(20);
        if (!TextUtils.isEmpty(Application.getSessionId())) {
            query.set("optionalFilters", "countries_to_show_in:" + Application.getSessionId());
        }
        query.setOptionalWords(searchString.split(" "));

        Insights.register(getBaseActivity(), "YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_INSIGHTS_API_KEY", indexName, new Insights.Configuration(1000 * 5, 1000 * 5, String.valueOf(AppUtils.getUserId(Application.getCurrentActivity()))));

        index.searchAsync(query, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
                Application.dismissProgressDialog();
                pageNumber++;
                AlgoliaProductListResponse response = jsonObject == null ? null
                        : Application.getGson().fromJson(jsonObject.toString(), AlgoliaProductListResponse.class);
                // No response or no hits clears the filters and shows the empty-result screen.
                if (response == null || response.nbHits == 0) {
                    selectedFilters = new SelectedFilters();
                    ((InitialSearchActivity) baseActivity).showEmptyResultFragment();
                    return;
                }
                if (response.facets != null && response.facets.category_name != null) {
                    ((InitialSearchActivity) baseActivity).setFilterCategories(response.facets.category_name);
                }
                lastAlgoliaQueryId = response.queryID;
                List<UserProductListItem> lists = new ArrayList<>();
                for (AlgoliaProductList list : response.hits) {
                    lists.add(list.convertToListItem());
                }
                handleSearchResults(lists, response.nbHits);
            }
        });
    }

    private void handleSearchResults(List<UserProductListItem> lists, int totalCount) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (lists.size() > 0) {
            addNewLists(lists);
            resultCount = totalCount;
            resultCountText.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(totalCount), getString(R.string.results_cap)));
            listsAdapter.setLastAlgoliaQueryId(lastAlgoliaQueryId);
        } else if (((InitialSearchActivity) baseActivity).getActiveResultType() == TYPE_CODE) {
            nextCursor = null;
            pageNumber = 0;
            resultCountText.setText(String.format("0 %s", getString(R.string.results_cap)));
        }
    }

    /**
     * Category mode: the next page of the category's lists. An empty page clears the cursor so
     * scrolling stops loading.
     */
    private void loadCategoryLists() {
        ApiClient2.getInstance().getCategoryProductLists(categoryId, nextCursor, new ApiCallback<UserProductListWithCursor>() {
            @Override
            public void onSuccess(UserProductListWithCursor result, Response response) {
                Application.dismissProgressDialog();
                if (resultCountText == null || result == null) {
                    return;
                }
                if (result.results != null && result.results.size() > 0) {
                    addNewLists(result.results);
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
                nextCursor = null;
            }
        });
    }

    public void onEvent(ApiEvents.FilterAppliedEvent filterAppliedEvent) {
        if (filterAppliedEvent.data.typeCode != TYPE_CODE) {
            return;
        }
        resetItems();
        selectedFilters = filterAppliedEvent.data;
        Application.showShimmeringProgress();
        refreshSearch(null);
    }

    public void onEvent(ApiEvents.ClearFiltersEvent clearFiltersEvent) {
        if (filteredDotView != null) {
            filteredDotView.setVisibility(View.GONE);
        }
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
            resultsRecycler.addOnScrollListener(getScrollListener(layoutManager));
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
            listsAdapter.setData(new ArrayList<UserProductListItem>());
            listsAdapter = null;
            pageNumber = 0;
            resultCount = null;
            nextCursor = null;
        }
    }
}
