/*
 * Runs Algolia searches for a result tab and hands each page of hits to the subclass. A subclass's
 * refreshSearch calls searchIndex with its index name, answer class and type code. The completion
 * handler parses the JSON into that class, stores the query id, maps the hits through hitItems and
 * passes them through handleSearchResults to showHits. The mode, the category id, resultCount and
 * nextCursor go into the saved state bundle and are read back in onCreate, which falls back to the
 * arguments when there is no saved state.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.algolia.AlgoliaBaseResponse;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.ui.activity.InitialSearchActivity;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.SearchHistory;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * A result tab that pages through its category's items by nextCursor in category mode, and otherwise through an
 * Algolia index by pageNumber (articles, product lists). A is the index's answer, T the tab's item.
 */
public abstract class SearchIndexResultFragment<A extends AlgoliaBaseResponse, T> extends SearchResultBaseFragment {

    /**
     * Set from each answer just before showHits runs, so subclasses can attach it to their
     * adapters for click tracking.
     */
    protected String lastAlgoliaQueryId;

    /**
     * The tab's items for the answer's hits.
     */
    abstract List<T> hitItems(A response);

    /**
     * Shows a page of search hits, with lastAlgoliaQueryId for their clicks.
     */
    abstract void showHits(List<T> items);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments; keys missing from it leave resultCount
        // and nextCursor null, which matches what onSaveInstanceState skipped.
        if (savedInstanceState != null) {
            workForCategoryProducts = savedInstanceState.getBoolean("workForCategoryProducts", false);
            // getLong returns 0 when the key is absent, which is the case when categoryId was null
            // at save time.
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null values are skipped because putLong and putInt take primitives, and unboxing null
        // would throw.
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
     * Queries indexName (or the index of the chosen sort) at pageNumber, with the chosen categories; an empty string
     * repeats the last saved search. Until the view exists the search waits.
     */
    void searchIndex(String searchString, String indexName, final Class<A> responseClass, final int typeCode) {
        // filteredDotView is bound only while the view exists; without it the search is deferred,
        // and onCreateView runs it later.
        if (filteredDotView == null) {
            waitingForSearch = true;
            return;
        }
        waitingForSearch = false;

        // A null or empty string falls back to the last saved search; if that is empty too, no
        // query is sent.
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
            // The joined categories are split on commas, and each trimmed part becomes one clause.
            String[] parts = AppUtils.join(selectedFilters.selectedCategories).split(",");
            for (int i = 0; i < parts.length; i++) {
                filters += (i != 0 ? " OR " : "") + "category_names:\"" + parts[i].trim() + "\"";
            }
            filters = "(" + filters + ")";
            filteredDotView.setVisibility(View.VISIBLE);
        }

        if (selectedFilters.selectedSortBy != null && !TextUtils.isEmpty(selectedFilters.selectedSortBy.filterValue)) {
            // A chosen sort replaces the given index with "prod_" followed by the sort's value; a
            // sort and categories each turn the filter dot on.
            indexName = "prod_" + selectedFilters.selectedSortBy.filterValue;
            filteredDotView.setVisibility(View.VISIBLE);
        }

        Index index = Application.getAlgoliaClient().getIndex(indexName);
        // Asks for 20 hits per page starting at pageNumber. "*" requests all facets so the
        // category facet can fill the filter panel, and clickAnalytics makes the answer carry the
        // query id used for clicks. A missing gender is tagged as F.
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
        // Every word is optional, so hits need not contain each word of the search.
        query.setOptionalWords(searchString.split(" "));

        // Registers click tracking for this index with the current user id as the user token; both
        // 1000 * 5 values come to 5000.
        Insights.register(getBaseActivity(), "YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_INSIGHTS_API_KEY", indexName, new Insights.Configuration(1000 * 5, 1000 * 5, String.valueOf(AppUtils.getUserId(Application.getCurrentActivity()))));

        index.searchAsync(query, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
                // The progress is closed on every outcome; on an error pageNumber is left alone,
                // so the next load asks for the same page.
                Application.dismissProgressDialog();
                if (e != null) {
                    return;
                }
                // The page counter moves on before the answer is checked, so an empty answer also
                // advances it.
                pageNumber++;
                A response = jsonObject == null ? null : Application.getGson().fromJson(jsonObject.toString(), responseClass);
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
                handleSearchResults(hitItems(response), response.nbHits, typeCode);
            }
        });
    }

    private void handleSearchResults(List<T> items, int totalCount, int typeCode) {
        // The answer can arrive after the fragment has left its activity, and the views are then
        // left untouched.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (items.size() > 0) {
            showHits(items);
            resultCount = totalCount;
            resultCountText.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(totalCount), getString(R.string.results_cap)));
        } else if (((InitialSearchActivity) baseActivity).getActiveResultType() == typeCode) {
            nextCursor = null;
            pageNumber = 0;
            resultCountText.setText(String.format("0 %s", getString(R.string.results_cap)));
        }
    }
}
