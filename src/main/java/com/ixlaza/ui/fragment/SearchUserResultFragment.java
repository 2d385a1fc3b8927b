/*
 * Shows account search results from an Algolia index in a vertical list and loads them page by
 * page. refreshSearch builds a query from the given text, or from the last saved search, and sends
 * it asynchronously. The callback turns the hits into Author items and passes them to
 * handleSearchResults, which hands them to addNewlists to create or update the adapter. The shared
 * fields pageNumber, nextCursor, resultCount and the adapter drive paging: the endless-scroll
 * listener calls refreshSearch again while more results remain, and resetItems clears them so the
 * next search starts at page 0. If the views are not bound yet, refreshSearch sets
 * waitingForSearch and onCreateView runs the search later.
 */
package com.ixlaza.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.algolia.author.AlgoliaAuthor;
import com.ixlaza.model.algolia.author.AlgoliaAuthorResponse;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.InitialSearchActivity;
import com.ixlaza.ui.adapter.SocialAuthorsListAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.SearchHistory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SearchUserResultFragment extends SearchResultBaseFragment {

    /**
     * Null until the first non-empty batch arrives, when addNewlists creates it; resetItems sets
     * it back to null so the next batch builds a fresh adapter and list.
     */
    private SocialAuthorsListAdapter socialAuthorsListAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Query ID from the latest response with hits, available because the query enables click
     * analytics; handleSearchResults passes it to the adapter.
     */
    private String lastAlgoliaQueryId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // baseActivity is only assigned when the host is a BaseActivity; otherwise it keeps its
        // previous value.
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the paging values that onSaveInstanceState wrote under the same keys; absent
        // keys leave the fields at their defaults.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("resultCount")) {
                resultCount = savedInstanceState.getInt("resultCount");
            }
            if (savedInstanceState.containsKey("nextCursor")) {
                nextCursor = savedInstanceState.getString("nextCursor");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_results, container, false);
        baseUnbinder = ButterKnife.bind(this, view);

        // The guard stops the fragment from being registered twice when its view is recreated.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        vButtonSeperator.setVisibility(View.GONE);
        changeType.setVisibility(View.GONE);
        filterButtonContainer.setVisibility(View.GONE);

        // Any change in scroll state hides the keyboard of the activity's search field.
        resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                AppUtils.hideKeyboard(baseActivity, baseActivity.etSearch);
            }
        });

        // An adapter that outlived the previous view is rebuilt over its own author list, with a
        // new layout manager and scroll listener, so the recreated list shows the earlier results
        // and can still load more.
        if (socialAuthorsListAdapter != null) {
            layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
            resultsRecycler.setLayoutManager(layoutManager);
            changeType.setImageResource(2131231185);
            socialAuthorsListAdapter = new SocialAuthorsListAdapter(baseActivity, socialAuthorsListAdapter.getAuthors());
            resultsRecycler.setAdapter(socialAuthorsListAdapter);
            setLoadMoreListener(getScrollListener(layoutManager));
        }

        // A restored count is shown here with plain %d, so 1234 appears without grouping, unlike
        // the grouped text handleSearchResults writes.
        if (resultCount != null) {
            resultCountText.setText(String.format("%d %s", resultCount, getString(R.string.results_cap)));
        }

        // Runs the search that refreshSearch deferred because the views were not bound when it was
        // called.
        if (waitingForSearch) {
            waitingForSearch = false;
            refreshSearch(null);
        }

        return view;
    }

    public void onEvent(ApiEvents.FilterAppliedEvent event) {
        SelectedFilters filters = event.data;

        // Filter events with any other typeCode are ignored.
        if (filters.typeCode != 666) {
            return;
        }

        // The reset comes first so the search that follows starts from page 0 and builds a new
        // list, not an appended one.
        resetItems();

        selectedFilters = event.data;

        Application.showProgressDialog();
        refreshSearch(null);
    }

    private void handleSearchResults(List<Author> authors, int resultCount) {
        // The search callback can arrive after the fragment is detached; returning here avoids
        // touching views or resources without an activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        if (authors != null && authors.size() > 0) {
            addNewlists(authors);
            this.resultCount = resultCount;
            // US grouping, so a total of 1234 is shown as "1,234" followed by the results_cap
            // string.
            resultCountText.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(resultCount), getString(R.string.results_cap)));
            socialAuthorsListAdapter.setAlgoliaQueryId(lastAlgoliaQueryId);
        } else {
            // Reached when hits is null or empty although nbHits is non-zero, because
            // refreshSearch returns earlier on zero hits. Paging is reset only when the activity's
            // active result type is 6.
            if (((InitialSearchActivity) baseActivity).getActiveResultType() == 6) {
                nextCursor = null;
                pageNumber = 0;
                resultCountText.setText(String.format("0 %s", getString(R.string.results_cap)));
            }
        }
    }

    @OnClick
    public void filterClicked() {
        ((InitialSearchActivity) baseActivity).openFilterPanel(6);
    }

    @Override
    public void resetItems() {
        // Clearing the adapter's list before dropping it empties the on-screen rows. With
        // pageNumber at 0 and both paging fields null, the next search fetches the first page.
        lastSearchString = null;
        if (socialAuthorsListAdapter != null) {
            socialAuthorsListAdapter.setAuthors(new ArrayList<Author>());
            socialAuthorsListAdapter = null;
        }

        pageNumber = 0;
        resultCount = null;
        nextCursor = null;
    }

    private EndlessRecyclerViewScrollListener getScrollListener(RecyclerView.LayoutManager layoutManager) {
        // onLoadMore skips one call while fakeScroll is set and clears the flag. Otherwise it
        // fetches the next page while a cursor exists or fewer items are shown than the total: 20
        // of 45 loads more, 45 of 45 stops.
        return new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (fakeScroll) {
                    fakeScroll = false;
                    return;
                }

                if (nextCursor != null || (resultCount != null && socialAuthorsListAdapter != null && socialAuthorsListAdapter.getItemCount() < resultCount)) {
                    Application.showEndlessProgress();

                    refreshSearch(null);
                }
            }
        };
    }

    public void addNewlists(List<Author> authors) {
        // Results that arrive before the recycler is bound are dropped.
        if (resultsRecycler == null) {
            return;
        }
        // On the first batch the layout manager, load-more listener and adapter are created
        // together.
        if (socialAuthorsListAdapter == null) {
            layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
            setLoadMoreListener(getScrollListener(layoutManager));
            resultsRecycler.setLayoutManager(layoutManager);
            changeType.setImageResource(2131231185);
            socialAuthorsListAdapter = new SocialAuthorsListAdapter(baseActivity, authors);
            resultsRecycler.setAdapter(socialAuthorsListAdapter);
        } else {
            // refreshSearch increments pageNumber before results reach this method, so a second
            // batch arrives with pageNumber 2 and is appended.
            if (nextCursor == null && pageNumber == 0) {
                socialAuthorsListAdapter.setAuthors(authors);
            } else {
                socialAuthorsListAdapter.addData(authors);
            }
        }
    }

    /**
     * Hides the filter marker and empties the filters without starting a new search.
     */
    public void onEvent(ApiEvents.ClearFiltersEvent event) {
        if (filteredDotView != null) {
            filteredDotView.setVisibility(View.GONE);
        }
        selectedFilters = new SelectedFilters();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Only non-null values are saved, matching the containsKey checks in onCreate.
        if (resultCount != null) {
            bundle.putInt("resultCount", resultCount);
        }
        if (nextCursor != null) {
            bundle.putString("nextCursor", nextCursor);
        }
    }

    @Override
    public void refreshSearch(String search) {
        // A null filteredDotView means the views are not bound. The call is deferred, and
        // onCreateView replays it with a null search.
        if (filteredDotView == null) {
            waitingForSearch = true;
            return;
        }

        // A null or empty search falls back to the last stored search. If that is also empty,
        // nothing is sent.
        if (TextUtils.isEmpty(search)) {
            search = SearchHistory.getLastSearch(baseActivity);
        }

        if (TextUtils.isEmpty(search) || filteredDotView == null) {
            return;
        }

        filteredDotView.setVisibility(View.GONE);

        // A chosen sort order switches to the index "prod_" plus the sort's filter value (value
        // "x" gives "prod_x") and shows the dot that marks an active sort.
        String indexName = "prod_accounts_user";
        if (selectedFilters != null && selectedFilters.selectedSortBy != null && !TextUtils.isEmpty(selectedFilters.selectedSortBy.filterValue)) {
            indexName = "prod_" + selectedFilters.selectedSortBy.filterValue;
            filteredDotView.setVisibility(View.VISIBLE);
        }

        Index index = Application.getAlgoliaClient().getIndex(indexName);

        // Asks for the current pageNumber with 20 hits per page. Algolia optionalFilters on
        // followedBy with the current user id ranks accounts the user follows higher without
        // excluding others. The analytics tags carry platform, gender ("F" when null), country and
        // age.
        com.algolia.search.saas.Query query =
                new com.algolia.search.saas.Query(search)
                        .setPage(pageNumber)
                        .set("optionalFilters", "followedBy:" + AppUtils.getUserId(getBaseActivity()))
                        .setAnalytics(true)
                        .set("clickAnalytics", true)
                        .setAnalyticsTags(
                                "platform:android",
                                "gender:" + (AppUtils.getCurrentUser().gender != null ? AppUtils.getCurrentUser().gender : "F"),
                                "country:" + Application.getUserCountry(),
                                "age:" + AppUtils.getCurrentUser().age)
                        .set("clickAnalytics", "true")
                        .setHitsPerPage(20);

        if (!TextUtils.isEmpty(search)) {
            // Making every space-separated word optional lets records match without containing all
            // of the words.
            query.setOptionalWords(search.split(" "));
        }

        // Insights is registered for the index being searched on every call, using the current
        // user id as the identifier.
        Insights.register(getBaseActivity(), "YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY", indexName,
                new Insights.Configuration(5000, 5000, String.valueOf(AppUtils.getUserId(Application.getAppContext()))));

        index.searchAsync(query, new CompletionHandler() {

            public void requestCompleted(JSONObject content, AlgoliaException error) {
                // The progress dialog is dismissed for success and failure alike; when content is
                // null, nothing else happens.
                Application.dismissProgressDialog();

                if (content != null) {
                    // Incremented before the results are handled, so the next load-more request
                    // asks for the following page.
                    pageNumber++;
                    final AlgoliaAuthorResponse authorResponse = Application.getGson().fromJson(content.toString(), AlgoliaAuthorResponse.class);
                    // Zero total hits clears the selected filters and switches the activity to its
                    // empty-result screen instead of updating this list.
                    if (authorResponse.nbHits == 0) {
                        selectedFilters = new SelectedFilters();
                        ((InitialSearchActivity) baseActivity).showEmptyResultFragment();
                        return;
                    }
                    lastAlgoliaQueryId = authorResponse.queryID;
                    List<Author> authorList = new ArrayList<Author>();
                    if (authorResponse.hits != null) {
                        for (AlgoliaAuthor algoliaAuthor : authorResponse.hits) {
                            authorList.add(algoliaAuthor.convertToListItem());
                        }
                    }

                    handleSearchResults(authorList, authorResponse.nbHits);
                }
            }
        });
    }
}
