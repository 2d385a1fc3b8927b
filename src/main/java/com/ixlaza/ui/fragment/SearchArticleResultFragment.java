/*
 * Shows article results in a vertical list and loads more pages as the user scrolls. Search mode
 * goes through the inherited searchIndex, whose answers come back through hitItems and showHits.
 * Category mode calls getArticles and gets each page back as an ArticleListEvent on the event bus.
 * Both paths feed addNewArticles, which builds the adapter once and then appends or replaces.
 * Filter events reset paging with resetItems and search again, and the adapter field keeps items
 * across a rebuilt view.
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
import com.ixlaza.model.algolia.article.AlgoliaArticle;
import com.ixlaza.model.algolia.article.AlgoliaArticleResponse;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.ui.activity.InitialSearchActivity;
import com.ixlaza.ui.adapter.ArticleListAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Article results tab of the search screen (type code 8). In category mode it pages through the
 * category's articles by nextCursor; otherwise it pages through the Algolia article index by
 * pageNumber.
 */
public class SearchArticleResultFragment extends SearchIndexResultFragment<AlgoliaArticleResponse, ArticleListItem> {

    /**
     * Sent to the filter panel and compared with the type code of filter events and of the
     * activity's active result tab.
     */
    private static final int TYPE_CODE = 8;

    /**
     * Null until the first batch arrives and again after resetItems; it outlives the view, so its
     * items can move to a new one.
     */
    private ArticleListAdapter articleAdapter;

    /**
     * Public no-argument constructor the framework uses to recreate the fragment; newInstance
     * supplies the arguments.
     */
    public SearchArticleResultFragment() {
    }

    /**
     * putLong unboxes categoryId, so it must not be null.
     */
    public static SearchArticleResultFragment newInstance(boolean workForCategoryProducts, Long categoryId) {
        SearchArticleResultFragment fragment = new SearchArticleResultFragment();
        Bundle args = new Bundle();
        args.putBoolean("workForCategoryProducts", workForCategoryProducts);
        args.putLong("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must be an InitialSearchActivity, or the cast fails.
     */
    public void filterClicked() {
        ((InitialSearchActivity) baseActivity).openFilterPanel(TYPE_CODE);
    }

    /**
     * Called near the end of the list; for example, in search mode with 57 results at 20 hits per
     * page, three pages bring the shown count to 57, 57 < 57 fails and loading stops. The progress
     * shown here is closed by the search callback or the page event.
     */
    private EndlessRecyclerViewScrollListener getScrollListener(RecyclerView.LayoutManager layoutManager) {
        return new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // More pages while a cursor is pending or fewer items are shown than the total.
                if (nextCursor != null || (resultCount != null && articleAdapter != null && articleAdapter.getItemCount() < resultCount)) {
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

        // onCreateView runs again whenever the view is rebuilt while this instance may still be
        // registered, so registration happens only once.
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
            // Category mode fetches its first page only when no items are kept; the page comes
            // back as an ArticleListEvent.
            if (articleAdapter == null) {
                ApiClient2.getInstance().getArticles(categoryId, null);
            }
        } else {
            // In search mode any change of scroll state hides the keyboard of the activity's
            // search field.
            resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    AppUtils.hideKeyboard(baseActivity, baseActivity.etSearch);
                }
            });
        }

        // An adapter kept from the previous view moves its items to the new list.
        if (articleAdapter != null) {
            List<ArticleListItem> articles = articleAdapter.getArticles();
            // Clearing the field first sends addNewArticles down its first-batch path, which gives
            // the new RecyclerView a layout manager, load-more listener and adapter.
            articleAdapter = null;
            addNewArticles(articles);
        }

        if (resultCount != null) {
            // US grouping, e.g. 12345 shows as 12,345 followed by the results text.
            resultCountText.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(resultCount), getString(R.string.results_cap)));
        }

        // A search requested before the view existed sent no query; it runs now.
        if (waitingForSearch) {
            refreshSearch(null);
        }

        return view;
    }

    /**
     * Category mode asks for the next page of the category's articles. Search mode queries the
     * article index (or the index of the chosen sort) at pageNumber, with the chosen categories;
     * an empty string repeats the last saved search. Until the view exists the search waits.
     */
    @Override
    public void refreshSearch(String searchString) {
        if (workForCategoryProducts) {
            ApiClient2.getInstance().getArticles(categoryId, nextCursor);
            return;
        }
        searchIndex(searchString, "prod_hub_post", AlgoliaArticleResponse.class, TYPE_CODE);
    }

    @Override
    List<ArticleListItem> hitItems(AlgoliaArticleResponse response) {
        List<ArticleListItem> items = new ArrayList<>();
        for (AlgoliaArticle hit : response.hits) {
            items.add(hit.convertToMarketplaceArticle());
        }
        return items;
    }

    @Override
    void showHits(List<ArticleListItem> items) {
        addNewArticles(items);
        // addNewArticles runs first because it may create the adapter the query id is set on; the
        // id ties later clicks to this search.
        articleAdapter.setAlgoliaQueryId(lastAlgoliaQueryId);
    }

    /**
     * Category-mode page. An empty page clears the cursor so scrolling stops loading.
     */
    public void onEvent(ApiEvents.ArticleListEvent event) {
        Application.dismissProgressDialog();
        // The progress is closed for every event, but only category mode uses the event's data.
        if (!workForCategoryProducts || event.data == null) {
            return;
        }
        if (event.data.results != null && event.data.results.size() > 0) {
            addNewArticles(event.data.results);
            // The cursor is stored after adding, so addNewArticles chose its path with the cursor
            // that fetched this page: it builds when there is no adapter and appends when a cursor
            // was pending.
            nextCursor = event.data.next;
            resultCountText.setVisibility(View.GONE);
        } else {
            nextCursor = null;
            resultCountText.setText(String.format("0 %s", getString(R.string.results_cap)));
        }
    }

    public void onEvent(ApiEvents.FilterAppliedEvent filterAppliedEvent) {
        if (filterAppliedEvent.data.typeCode != TYPE_CODE) {
            return;
        }
        // Events for other tabs are skipped; resetting first makes the search restart at page 0,
        // or at the first category page in category mode.
        resetItems();
        selectedFilters = filterAppliedEvent.data;
        Application.showShimmeringProgress();
        refreshSearch(null);
    }

    public void onEvent(ApiEvents.ClearFiltersEvent clearFiltersEvent) {
        if (filteredDotView != null) {
            filteredDotView.setVisibility(View.GONE);
        }
        // No search runs here; the empty filters apply to the next one.
        selectedFilters = new SelectedFilters();
    }

    /**
     * The first batch builds the list; later ones replace it on the first page and append
     * otherwise.
     */
    private void addNewArticles(List<ArticleListItem> articles) {
        if (resultsRecycler == null) {
            return;
        }
        if (articleAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
            resultsRecycler.setLayoutManager(layoutManager);
            setLoadMoreListener(getScrollListener(layoutManager));
            articleAdapter = new ArticleListAdapter(baseActivity, new ArrayList<>(articles));
            resultsRecycler.setAdapter(articleAdapter);
        } else if (nextCursor == null && pageNumber == 0) {
            articleAdapter.setData(new ArrayList<>(articles));
        } else {
            articleAdapter.addData(new ArrayList<>(articles));
        }
    }

    @Override
    public void resetItems() {
        lastSearchString = null;
        if (articleAdapter != null) {
            // Emptying the old adapter clears the visible list until new results build a fresh
            // adapter.
            articleAdapter.setData(new ArrayList<ArticleListItem>());
            articleAdapter = null;
        }
        pageNumber = 0;
        resultCount = null;
        nextCursor = null;
    }
}
