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
import com.ixlaza.model.algolia.article.AlgoliaArticle;
import com.ixlaza.model.algolia.article.AlgoliaArticleResponse;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.ui.activity.InitialSearchActivity;
import com.ixlaza.ui.adapter.ArticleListAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.SearchHistory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Article results tab of the search screen (type code 8). In category mode it pages through the
 * category's articles by nextCursor; otherwise it pages through the Algolia article index by
 * pageNumber.
 */
public class SearchArticleResultFragment extends SearchResultBaseFragment {

    private static final int TYPE_CODE = 8;

    private ArticleListAdapter articleAdapter;
    private String lastAlgoliaQueryId;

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

    public void filterClicked() {
        ((InitialSearchActivity) baseActivity).openFilterPanel(TYPE_CODE);
    }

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
            ApiClient2.getInstance().getArticles(categoryId, null);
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
        if (articleAdapter != null) {
            List<ArticleListItem> articles = articleAdapter.getArticles();
            articleAdapter = null;
            addNewArticles(articles);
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

        String indexName = "prod_hub_post";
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
                AlgoliaArticleResponse response = jsonObject == null ? null
                        : Application.getGson().fromJson(jsonObject.toString(), AlgoliaArticleResponse.class);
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
                List<ArticleListItem> articles = new ArrayList<>();
                for (AlgoliaArticle article : response.hits) {
                    articles.add(article.convertToMarketplaceArticle());
                }
                handleSearchResults(articles, response.nbHits);
            }
        });
    }

    private void handleSearchResults(List<ArticleListItem> articles, int totalCount) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (articles.size() > 0) {
            addNewArticles(articles);
            resultCount = totalCount;
            resultCountText.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(totalCount), getString(R.string.results_cap)));
            articleAdapter.setAlgoliaQueryId(lastAlgoliaQueryId);
        } else if (((InitialSearchActivity) baseActivity).getActiveResultType() == TYPE_CODE) {
            nextCursor = null;
            pageNumber = 0;
            resultCountText.setText(String.format("0 %s", getString(R.string.results_cap)));
        }
    }

    /**
     * Category-mode page. An empty page clears the cursor so scrolling stops loading.
     */
    public void onEvent(ApiEvents.ArticleListEvent event) {
        Application.dismissProgressDialog();
        if (!workForCategoryProducts || event.data == null) {
            return;
        }
        if (event.data.results != null && event.data.results.size() > 0) {
            addNewArticles(event.data.results);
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
    private void addNewArticles(List<ArticleListItem> articles) {
        if (resultsRecycler == null) {
            return;
        }
        if (articleAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
            resultsRecycler.setLayoutManager(layoutManager);
            resultsRecycler.addOnScrollListener(getScrollListener(layoutManager));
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
            articleAdapter.setData(new ArrayList<ArticleListItem>());
            articleAdapter = null;
            pageNumber = 0;
            resultCount = null;
            nextCursor = null;
        }
    }
}
