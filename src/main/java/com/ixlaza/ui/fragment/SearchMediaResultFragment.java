/*
 * Shows media search results from an Algolia index as a three-column grid, loaded one page at a
 * time. refreshSearch builds a query from the search text, the selected sort and the user's data,
 * then sends it asynchronously. Its completion handler turns the hits into MediaDetail items, and
 * handleSearchResults and addNewImages either create the grid or add to it. Filter events and the
 * scroll listener both call refreshSearch again, sharing pageNumber, resultCount, nextCursor and
 * selectedFilters with the inherited base state. If a search arrives before the view is bound, it
 * is deferred through waitingForSearch and run at the end of onCreateView.
 */
package com.ixlaza.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.algolia.image.AlgoliaImage;
import com.ixlaza.model.algolia.image.AlgoliaImageResponse;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.InitialSearchActivity;
import com.ixlaza.ui.adapter.MediaThumbsGridAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.SearchHistory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SearchMediaResultFragment extends SearchResultBaseFragment {

    /**
     * A null value means no grid exists yet: the next non-empty batch builds a new layout manager
     * and adapter. resetItems sets it back to null.
     */
    private MediaThumbsGridAdapter gridAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The queryID from the latest response that had hits; it is handed to the adapter after each
     * non-empty batch.
     */
    private String lastAlgoliaQueryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getLong returns 0 when the key is absent, so a fragment saved with a null
        // categoryId comes back with 0. The other two values are restored only if present and
        // otherwise keep their defaults.
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getLong("categoryId");

            if(savedInstanceState.containsKey("resultCount")) {
                resultCount = savedInstanceState.getInt("resultCount");
            }

            if(savedInstanceState.containsKey("nextCursor")) {
                nextCursor = savedInstanceState.getString("nextCursor");
            }
        } else {
            if (getArguments() != null) {
                categoryId = getArguments().getLong("categoryId");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a BaseActivity host is recorded; later code uses baseActivity for the keyboard, the
        // grid and the adapter.
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_results, container, false);

        baseUnbinder = ButterKnife.bind(this, v);

        // The check avoids registering the same subscriber twice when the view is recreated for
        // the same fragment instance.
        if(!Application.getEventBus().isRegistered(this))
            Application.getEventBus().register(this);

        // Results are always shown in the three-column grid, so the view-type toggle and its
        // separator are hidden.
        vButtonSeperator.setVisibility(View.GONE);
        changeType.setVisibility(View.GONE);

        // Any change of scroll state, including settling to idle, hides the keyboard of the host's
        // search field.
        resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                AppUtils.hideKeyboard(baseActivity, baseActivity.etSearch);
            }
        });

        // When the view is recreated while the adapter survived, a fresh manager and adapter are
        // built over the old items. The earlier results therefore reappear without another
        // request.
        if (gridAdapter != null) {
            layoutManager = new GridLayoutManager(baseActivity, 3, GridLayoutManager.VERTICAL, false);
            resultsRecycler.setLayoutManager(layoutManager);

            gridAdapter = new MediaThumbsGridAdapter(baseActivity, gridAdapter.getItems(), false, null);
            resultsRecycler.setAdapter(gridAdapter);
            setLoadMoreListener(getScrollListener(layoutManager));
        }

        // Shows the count kept from before, e.g. 42 becomes "42 " followed by the results string.
        if(resultCount != null)
            resultCountText.setText(String.format("%d %s", resultCount, getString(R.string.results_cap)));

        // Runs the search that refreshSearch deferred because the view was not yet bound.
        if(waitingForSearch) {
            waitingForSearch = false;
            refreshSearch(null);
        }

        return v;
    }

    /**
     * Bound to iv_change_type by the view binding; that button is hidden in onCreateView.
     */
    @OnClick
    public void changeViewTypeClicked() {
    }

    @OnClick
    public void filterClicked() {
        // Passes the same type code 4 that onEvent accepts and that handleSearchResults compares
        // with the active result type.
        if (baseActivity instanceof InitialSearchActivity) {
            ((InitialSearchActivity) baseActivity).openFilterPanel(4);
        }
    }

    public void onEvent(ApiEvents.FilterAppliedEvent event) {
        // Events for other type codes are ignored. The items are reset before the new filters are
        // stored, so the search restarts at page 0 with a new grid.
        if(event.data.typeCode != 4) return;

        resetItems();
        selectedFilters = event.data;

        // The dialog is dismissed in the search completion handler.
        Application.showProgressDialog();

        refreshSearch(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only non-null values are saved; onCreate reads them back.
        if(categoryId != null)
            outState.putLong("categoryId", categoryId);

        if(resultCount != null)
            outState.putInt("resultCount", resultCount);

        if(nextCursor != null)
            outState.putString("nextCursor", nextCursor);
    }

    // Until the view exists the search is deferred and run from onCreateView
    @Override
    public void refreshSearch(String search) {
        // A null dot view means the inherited views are not bound yet.
        if (filteredDotView == null) {
            waitingForSearch = true;

            return;
        }

        // An empty argument falls back to the last saved search; if that is empty too, no request
        // is sent.
        if (TextUtils.isEmpty(search)) {
            search = SearchHistory.getLastSearch(baseActivity);
        }

        if (!TextUtils.isEmpty(search)) {
            filteredDotView.setVisibility(View.GONE);

            // A non-empty sort value selects another index named "prod_" plus that value and shows
            // the filter dot; otherwise "prod_media" is queried and the dot stays hidden.
            String indexName = "prod_media";

            if (selectedFilters != null && selectedFilters.selectedSortBy != null &&
                    !TextUtils.isEmpty(selectedFilters.selectedSortBy.filterValue)) {

                indexName = "prod_" + selectedFilters.selectedSortBy.filterValue;
                filteredDotView.setVisibility(View.VISIBLE);
            }

            Index index = Application.getAlgoliaClient().getIndex(indexName);
            // The query asks for page pageNumber with 24 hits per page. Its analytics tags fall
            // back to gender "F" when the user has none.
            Query query = new Query(search).setPage(pageNumber).setAnalytics(Boolean.TRUE).set("clickAnalytics", Boolean.TRUE)
                    .setAnalyticsTags("platform:android", "gender:" + (AppUtils.getCurrentUser().gender != null ? AppUtils.getCurrentUser().gender : "F"),
                            "country:" + Application.getUserCountry(), "age:" + AppUtils.getCurrentUser().age)
                    .set("clickAnalytics", "true")
                    .setHitsPerPage(24);

            if (!TextUtils.isEmpty(Application.getUserCountry())) {
                // With Algolia, optional filters raise the ranking of matching records without
                // excluding others, so results from other countries can still appear.
                query.set("optionalFilters", "countries_to_show_in:" + Application.getUserCountry());
            }

            if (!TextUtils.isEmpty(search)) {
                // Every space-separated word is optional, so records matching only some of the
                // words can still match.
                query.setOptionalWords(search.split(" "));
            }

            // Insights is registered on each search with the name of the index actually queried
            // and the current user id as the user token.
            Insights.register(getBaseActivity(), "YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY", indexName,
                    new Insights.Configuration(5000, 5000,
                            String.valueOf(AppUtils.getUserId(Application.getAppContext()))));

            index.searchAsync(query, new CompletionHandler() {
                @Override
                public void requestCompleted(JSONObject content, AlgoliaException error) {

                    // The dialog is dismissed whether or not the request failed.
                    Application.dismissProgressDialog();

                    // On error nothing changes and pageNumber is not advanced, so the next call
                    // asks for the same page again.
                    if (error != null) return;

                    // The page counter advances on every successful request, before the response is
                    // looked at.
                    pageNumber++;

                    AlgoliaImageResponse resultsResponse = null;

                    if (content != null)
                        resultsResponse = Application.getGson().fromJson(content.toString(), AlgoliaImageResponse.class);

                    // Zero total hits clear the selected filters and switch the host to its
                    // empty-result screen; this cast needs an InitialSearchActivity host.
                    if (resultsResponse == null || resultsResponse.nbHits == 0) {
                        selectedFilters = new SelectedFilters();

                        InitialSearchActivity activity = (InitialSearchActivity) baseActivity;
                        activity.showEmptyResultFragment();

                        return;
                    }

                    lastAlgoliaQueryId = resultsResponse.queryID;
                    List<MediaDetail> items = new ArrayList<>();

                    if (resultsResponse.hits != null) {
                        for (AlgoliaImage itm : resultsResponse.hits) {
                            items.add(itm.convertToListItem());
                        }
                    }

                    // When a later page is empty but nbHits is above zero, an empty list reaches
                    // handleSearchResults.
                    handleSearchResults(items, resultsResponse.nbHits);
                }
            });
        }
    }

    private void handleSearchResults(List<MediaDetail> mediaElements, int resultCount) {
        // Responses that arrive after the fragment has left its activity are dropped.
        if (getActivity() == null || !isAdded()) return;

        if(mediaElements != null && mediaElements.size() > 0) {
            addNewImages(mediaElements);

            this.resultCount = resultCount;
            // The total is shown with US grouping, e.g. 12345 becomes "12,345 " followed by the
            // results string.
            resultCountText.setText(String.format("%s %s",
                    NumberFormat.getNumberInstance(Locale.US).format(resultCount), getString(R.string.results_cap)));

            gridAdapter.setAlgoliaQueryId(lastAlgoliaQueryId);
        } else {
            // An empty batch resets paging and shows zero only when the host's active result type
            // is 4.
            if(((InitialSearchActivity) baseActivity).getActiveResultType() == 4) {
                nextCursor = null;
                pageNumber = 0;

                resultCountText.setText(String.format("0 %s", getString(R.string.results_cap)));
            }
        }
    }

    /**
     * Called from the completion handler after pageNumber has already been incremented. With an
     * existing adapter, pageNumber is therefore at least 1 there and the batch is appended.
     */
    public void addNewImages(List<MediaDetail> itms) {
        // Does nothing while the view is not bound.
        if (resultsRecycler == null) return;

        if (gridAdapter == null) {
            layoutManager = new GridLayoutManager(baseActivity, 3, GridLayoutManager.VERTICAL, false);

            setLoadMoreListener(getScrollListener(layoutManager));
            resultsRecycler.setLayoutManager(layoutManager);
            gridAdapter = new MediaThumbsGridAdapter(baseActivity, itms, false, null);
            resultsRecycler.setAdapter(gridAdapter);
        } else {
            if (nextCursor == null && pageNumber == 0) {
                gridAdapter.setMediaItems(itms);
            } else {
                gridAdapter.addMediaItems(itms);
            }
        }
    }

    /**
     * Dropping the adapter makes the next batch build a new grid. The paging counters and
     * lastSearchString are always cleared.
     */
    @Override
    public void resetItems() {
        // The displayed rows are emptied before the adapter is dropped, so the old items vanish
        // until the next batch builds a new grid.
        if(gridAdapter != null) {
            gridAdapter.setMediaItems(new ArrayList<MediaDetail>());

            gridAdapter = null;
        }

        pageNumber = 0;
        resultCount = null;
        nextCursor = null;
        lastSearchString = null;
    }

    public void onEvent(ApiEvents.ClearFiltersEvent event) {
        // No type code is checked, so any clear event resets the filters here, and no new search
        // is started.
        if(filteredDotView != null)
            filteredDotView.setVisibility(View.GONE);

        selectedFilters = new SelectedFilters();
    }

    private EndlessRecyclerViewScrollListener getScrollListener(RecyclerView.LayoutManager layoutManager) {
        // More results are loaded while a cursor exists or fewer items are shown than the total,
        // e.g. 24 of 100 loads the next page and 100 of 100 stops.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if(nextCursor != null || (resultCount != null &&
                        gridAdapter != null && gridAdapter.getItemCount() < resultCount)) {

                    Application.showEndlessProgress();

                    refreshSearch(null);
                }
            }
        };
        scrollListener.setVisibleThreshold(3);

        return scrollListener;
    }
}
