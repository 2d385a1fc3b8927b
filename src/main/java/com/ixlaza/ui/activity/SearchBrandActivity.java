/*
 * Lets the user pick a brand and returns it to the caller as the "brand" extra with RESULT_OK. The
 * brand comes either from paged Algolia search results or from a custom name typed into a text
 * field. The search app bar's listener passes each query to refreshSearch. On a new query it
 * starts a fresh adapter at page 0. It sends an async query and ignores responses whose query or
 * page no longer match lastSearch and pageIndex. Matching hits go to handleSearchResults, which
 * appends them to the list. The scroll listener calls refreshSearch again with the last query
 * while no request is pending and fewer items are shown than the hit count.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.algolia.brand.AlgoliaBrand;
import com.ixlaza.model.algolia.brand.AlgoliaBrandResponse;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.ui.adapter.BrandSearchResultAdapter;
import com.ixlaza.ui.adapter.RecentSearchesAdapter;
import com.ixlaza.ui.adapter.SuggestedProductsAdapter;
import com.ixlaza.ui.adapter.TrendingSearchesAdapter;
import com.ixlaza.ui.fragment.EmptySearchResultFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.SearchHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchBrandActivity extends BaseActivity {

    @BindView(R.id.container_search)
    View container_search;
    @BindView(R.id.container_no_search)
    View container_no_search;
    @BindView(R.id.rv_search)
    RecyclerView rvBrands;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.sv_root_scroll_container)
    NestedScrollView rootScrollContainer;
    @BindView(R.id.fl_empty_result_container)
    FrameLayout flEmptyResultContainer;
    @BindView(R.id.et_custom_name)
    EditText etCustomName;
    @BindView(R.id.fl_custom_brand_container)
    FrameLayout customBrandContainer;

    private RecentSearchesAdapter recentSearchesAdapter;
    private BrandSearchResultAdapter brandSearchResultAdapter;
    private SuggestedProductsAdapter gridAdapter;
    private TrendingSearchesAdapter trendingSearchesAdapter;
    /**
     * Set while a request is in flight, so the scroll listener cannot start a second request for
     * the same page; it is cleared by a matching response, by handleSearchResults or by an error
     * event.
     */
    private boolean resultsLoading = false;
    /**
     * Hit count of the latest response; the scroll listener compares it with the adapter's item
     * count to decide whether more pages remain.
     */
    private int totalResultCount;
    /**
     * Null until the first search, so the first query never equals it and always starts at page 0
     * with a new adapter.
     */
    private String lastSearch = null;
    /**
     * Zero-based page to request next; it is reset to 0 whenever the query changes.
     */
    private int pageIndex = 0;
    private CategoryListItem categoryListItem;
    private String nextSuggestedCursor;

    /**
     * Switches from the no-search and empty views to the results container, shows the hit count
     * and appends rather than replaces, so later pages accumulate under earlier ones.
     */
    private void handleSearchResults(List<Brand> results, int count){
        resultsLoading = false;
        hideProgressDialog();
        totalResultCount = count;
        flEmptyResultContainer.setVisibility(View.GONE);
        container_no_search.setVisibility(View.GONE);
        container_search.setVisibility(View.VISIBLE);
        // For a count of 42 the header reads "42 " followed by the results_cap string.
        String s = totalResultCount + " " + getString(R.string.results_cap);
        tv_result.setText(s);
        brandSearchResultAdapter.addItems(results);
    }

    /**
     * Only doSearch acts; typing and clearing change nothing here, so results update only on an
     * explicit search.
     */
    private BaseActivity.SearchListener searchListener = new BaseActivity.SearchListener() {
        @Override
        public void textChanged(String s) {
        }

        @Override
        public void doSearch(String q) {
            refreshSearch(q);
        }

        @Override
        public void cleanSearch() {

        }
    };

    /**
     * Serves both a new query and the next page of the current one, depending on whether q equals
     * lastSearch.
     */
    private void refreshSearch(String q){
        AnalyticsTracker.trackSearch(q, "brand", null);
        showProgressDialog();
        resultsLoading = true;
        // A different query drops the accumulated results by installing a new empty adapter. The
        // same query keeps the adapter so the next page is appended to it.
        if (!q.equals(lastSearch)) {
            pageIndex = 0;
            brandSearchResultAdapter = new BrandSearchResultAdapter(SearchBrandActivity.this, new ArrayList<>(), true);
            rvBrands.setAdapter(brandSearchResultAdapter);
        }
        lastSearch = q;

        Index index = Application.getAlgoliaClient().getIndex("prod_marketplace_brand");
        // With 20 hits per page, page 0 holds hits 1–20 and page 1 holds hits 21–40.
        Query query = new Query(q).setPage(pageIndex).setHitsPerPage(20);
        // Restricts hits to the countries_to_show_in value equal to the session id; when the
        // session id is empty, no filter is applied.
        if(!TextUtils.isEmpty(Application.getSessionId())){
            query.setFilters("countries_to_show_in:" + Application.getSessionId());
        }

        if(!TextUtils.isEmpty(q)){
            // Each space-separated word is made optional, so for "red bull" a record matching only
            // "red" can still be returned.
            query.setOptionalWords(q.split(" "));
        }
        // The query and page are captured at send time so the callback can tell whether its
        // response is stale.
        final String requestedQuery = q;
        final int requestedPage = pageIndex;
        index.searchAsync(query, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
                Application.dismissProgressDialog();
                // A response for an older query, or for a page already superseded, is dropped so
                // it cannot append to the current list.
                if (!requestedQuery.equals(lastSearch) || requestedPage != pageIndex) {
                    return;
                }
                resultsLoading = false;
                // The page advances only when hits arrive, so the next request for the same
                // query asks for the following page, and a failed page is requested again.
                //error
                if(jsonObject == null){
                    // A null response shows the empty-result fragment, built from the last stored
                    // search-history entry.
                    flEmptyResultContainer.setVisibility(View.VISIBLE);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_empty_result_container, EmptySearchResultFragment.newInstance(SearchHistory.getLastSearch(SearchBrandActivity.this), false)).commitAllowingStateLoss();
                } else {
                    AlgoliaBrandResponse response = Application.getGson().fromJson(jsonObject.toString(), AlgoliaBrandResponse.class);

                    //no results
                    if(response.nbHits == 0){
                        // A zero count keeps the scroll listener from asking for further pages of
                        // this query.
                        totalResultCount = 0;
                        flEmptyResultContainer.setVisibility(View.VISIBLE);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_empty_result_container, EmptySearchResultFragment.newInstance(SearchHistory.getLastSearch(SearchBrandActivity.this), false)).commitAllowingStateLoss();
                    } else {
                        pageIndex++;
                        List<Brand> results = new ArrayList<>();
                        // Null hits give an empty list, but the header still shows the reported
                        // count.
                        if(response.hits != null){
                            for(AlgoliaBrand brand : response.hits){
                                results.add(brand.convertToListItem());
                            }
                        }
                        handleSearchResults(results, response.nbHits);
                    }
                }
            }
        });
    }

    /**
     * Returns the brand in the "brand" extra with RESULT_OK and closes the screen.
     */
    public void finalizeScreen(Brand brand){
        Intent i = new Intent();
        i.putExtra("brand", brand);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_brand);
        ButterKnife.bind(this);

        // The category extra is optional; without it categoryListItem stays null.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("category")){
            categoryListItem = getIntent().getExtras().getParcelable("category");
        }
        etCustomName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The Done action id from resources, or IME_NULL (for example a hardware Enter),
                // commits the typed name; returning true consumes the event.
                if (actionId == getResources().getInteger(R.integer.done_brand_search) || actionId == EditorInfo.IME_NULL) {

                    // A custom brand is built from the raw text, which may be empty, and gets id
                    // 0.
                    Brand brand = new Brand(etCustomName.getText().toString());
                    brand.id = 0l;

                    finalizeScreen(brand);

                    return true;
                }
                return false;
            }
        });

        customBrandContainer.setVisibility(View.GONE);

        showSearchAppBar(getString(R.string.search_for_brand_ucase), false, true, "brand", searchListener);
        customActionBarView.findViewById(R.id.btn_scan).setVisibility(View.GONE);

        recentSearchesAdapter = new RecentSearchesAdapter(SearchBrandActivity.this, SearchHistory.getRecentSearches(SearchBrandActivity.this), new RecentSearchesAdapter.RecentSearchClickListener() {
            @Override
            public void onSearchTextClicked(String text) {
                doSearch(text);
            }
        });

        // Nested scrolling is off so the outer NestedScrollView does the scrolling, which is the
        // view the load-more listener watches.
        rvBrands.setNestedScrollingEnabled(false);
        rvBrands.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvBrands.setLayoutManager(linearLayoutManager);
        // An empty adapter is set up front so the scroll listener's getItemCount works before any
        // search.
        brandSearchResultAdapter = new BrandSearchResultAdapter(SearchBrandActivity.this, new ArrayList<>(), true);
        rvBrands.setAdapter(brandSearchResultAdapter);

        // load the next page when scrolled near the bottom
        rootScrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Measures the gap between the last child's bottom and the visible bottom. For a
                // child bottom of 2000, height 800 and scrollY 1195, the gap is 5, which is at
                // most 10, so the next page loads if more hits remain.
                if((rootScrollContainer.getChildAt(rootScrollContainer.getChildCount() - 1).getBottom()
                        - (rootScrollContainer.getHeight() +
                        rootScrollContainer.getScrollY())) <= 10 &&
                        !resultsLoading &&
                        totalResultCount > brandSearchResultAdapter.getItemCount()){
                    // Reached only after a search, because totalResultCount is 0 before one, so
                    // lastSearch is set here.
                    refreshSearch(lastSearch);
                }
            }
        });
        etSearch.requestFocus();
    }

    /**
     * Handles an API error event: it clears the loading flag and shows the error's message when it
     * is non-empty, otherwise a generic search error. The dialog's button only dismisses it.
     */
    public void onEvent(ApiEvents.ApiErrorEvent2 event) {
        resultsLoading = false;
        hideProgressDialog();
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage()))
            showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        else
            showError(getString(R.string.error_search_result), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
    }
}
