/*
 * Shows review search results in a vertical list that is filled from one of two sources. In brand
 * mode it asks the brand review API, pages by a cursor and gets results back as a
 * ReviewsLoadedEvent. Otherwise it queries an Algolia review index by page number and gets results
 * in an async callback. refreshSearch is the single entry point: it waits until the view is bound
 * and then picks a source by workForBrandReviews. Both paths end in addNewItems, and the endless
 * scroll listener calls refreshSearch again while more results remain. Page, cursor, count and
 * filters are shared state that filter events reset and that is saved across recreation.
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

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.algolia.review.AlgoliaReview;
import com.ixlaza.model.algolia.review.AlgoliaReviewResponse;
import com.ixlaza.model.marketplace.product.ReviewListWithCursor;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.model.marketplace.search.SubFilterObject;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.SearchActivity;
import com.ixlaza.ui.adapter.InfReviewAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.SearchHistory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SearchReviewResultFragment extends SearchResultBaseFragment {

    private RecyclerView.LayoutManager layoutManager;
    private InfReviewAdapter infReviewAdapter;

    /**
     * The listener swallows one load-more callback while fakeScroll is set and clears the flag.
     * Otherwise it loads only while a brand cursor remains or the adapter holds fewer items than
     * resultCount, e.g. 20 shown of 57.
     */
    private EndlessRecyclerViewScrollListener getScrollListener(RecyclerView.LayoutManager layoutManager) {
        return new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if(fakeScroll) {
                    fakeScroll = false;
                } else if (nextCursor != null || (resultCount != null && infReviewAdapter != null && infReviewAdapter.getItemCount() < resultCount)) {
                    Application.showEndlessProgress();
                    // A null search string makes refreshSearch reuse lastSearchString, so paging
                    // keeps the current query.
                    refreshSearch(null);
                }
            }
        };
    }

    /**
     * Handles the Algolia path: a non-empty batch is appended and the total is shown with US
     * grouping, e.g. 1234 becomes "1,234". An empty batch while type 9 is active resets cursor and
     * page so the next search starts over.
     */
    private void handleSearchResults(List<ReviewListItem> items, int newResultCount){
        if(items != null && items.size() > 0) {
            addNewItems(items);
            resultCount = newResultCount;
            resultCountText.setText(String.format(
                    "%s %s",
                    NumberFormat.getNumberInstance(Locale.US).format(newResultCount),
                    getString(R.string.results_cap)));
        } else if(((SearchActivity) baseActivity).getActiveResultType() == 9) {
            nextCursor = null;
            pageNumber = 0;
            resultCountText.setText(String.format(
                    "0 %s",
                    getString(R.string.results_cap)));
        }
        // Runs in every branch, including an empty batch while another result type is active.
        Application.dismissProgressDialog();
    }

    /**
     * Builds a brand-mode fragment; the int argument is stored under the "brandId" key, which
     * onCreate reads into brandId.
     */
    public static SearchReviewResultFragment newInstance(String workForBrandName, int productCount, String categoryName) {
        SearchReviewResultFragment frag = new SearchReviewResultFragment();
        Bundle args = new Bundle();
        args.putBoolean("workForBrandReviews", true);
        args.putString("brandName", workForBrandName);
        args.putString("categoryName", categoryName);
        args.putInt("brandId", productCount);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Turns the current filters into brand API parameters: a rating only above zero, the first
     * selected category only, and a non-empty sort value, each null when unset. The response comes
     * back as a ReviewsLoadedEvent, not as a return value.
     */
    private void queryBrandReviews() {
        String minStars = null;
        int selectedMinRating = selectedFilters.selectedMinRating;
        if(selectedMinRating > 0) {
            minStars = String.valueOf(selectedMinRating);
        }

        String category = null;
        List<SubFilterObject> selectedCategories = selectedFilters.selectedCategories;
        if(selectedCategories != null && selectedCategories.size() > 0) {
            category = selectedFilters.selectedCategories.get(0).filterValue;
        }

        String ordering = null;
        SubFilterObject selectedSortBy = selectedFilters.selectedSortBy;
        if(selectedSortBy != null && !TextUtils.isEmpty(selectedSortBy.filterValue)) {
            ordering = selectedFilters.selectedSortBy.filterValue;
        }
        ApiServices.ApiClient2.getInstance().getBrandReviews(brandId, nextCursor,
                category, minStars, ordering);
    }

    /**
     * Does nothing while no view is bound. The first batch creates the layout manager, the scroll
     * listener and the adapter together, so the listener watches the same layout manager the list
     * uses.
     */
    public void addNewItems(List<ReviewListItem> items) {
        if(resultsRecycler != null) {
            if(infReviewAdapter == null) {
                layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
                setLoadMoreListener(getScrollListener(layoutManager));
                resultsRecycler.setLayoutManager(layoutManager);
                infReviewAdapter = new InfReviewAdapter(baseActivity, items);
                resultsRecycler.setAdapter(infReviewAdapter);
            } else {
                // refreshSearch increments pageNumber before Algolia results get here, so Algolia
                // batches with an existing adapter append. Replacement needs both a null cursor
                // and page 0.
                if(nextCursor == null && pageNumber == 0) infReviewAdapter.setItems(items);
                else                                            infReviewAdapter.addItems(items);
            }
        }
    }

    /**
     * Bound to the filter icon and opens the filter panel for type 9, the same code that
     * onEvent(FilterAppliedEvent) accepts.
     */
    @OnClick
    public void filterClicked(){
        if(baseActivity instanceof SearchActivity){
            ((SearchActivity) baseActivity).openFilterPanel(9);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that are not a BaseActivity leave baseActivity unchanged.
        if(context instanceof BaseActivity) baseActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments. Only the arguments path puts the brand and category
        // names into selectedFilters as single filters.
        if(savedInstanceState != null){
            workForBrandReviews = savedInstanceState.getBoolean("workForBrandReviews", false);
            categoryId = savedInstanceState.getLong("categoryId", 0);
            brandName = savedInstanceState.getString("brandName", null);
            categoryName = savedInstanceState.getString("categoryName", null);
            brandId = savedInstanceState.getInt("brandId");
            // These keys are written only when the values were non-null, so otherwise the fields
            // stay as they are.
            if(savedInstanceState.containsKey("resultCount")){
                resultCount = savedInstanceState.getInt("resultCount");
            }
            if(savedInstanceState.containsKey("nextCursor")){
                nextCursor = savedInstanceState.getString("nextCursor");
            }

        } else if(getArguments() != null) {
            workForBrandReviews = getArguments().getBoolean("workForBrandReviews", false);
            categoryId = getArguments().getLong("categoryId");
            brandName = getArguments().getString("brandName", null);
            brandId = getArguments().getInt("brandId");
            // The current categoryName is kept when the argument is absent.
            categoryName = getArguments().getString("categoryName", categoryName);
            if(!TextUtils.isEmpty(brandName)){
                List<SubFilterObject> brandFilters = new ArrayList<>();
                brandFilters.add(new SubFilterObject(brandName, brandName, null, null));
                selectedFilters.selectedBrands = brandFilters;
            }
            if(!TextUtils.isEmpty(categoryName)) {
                List<SubFilterObject> categoryFilters = new ArrayList<>();
                categoryFilters.add(new SubFilterObject(categoryName, categoryName, null, null));
                selectedFilters.selectedCategories = categoryFilters;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_results, parent, false);
        baseUnbinder = ButterKnife.bind(this, view);
        // The check keeps a retained fragment from registering twice when its view is created
        // again.
        if (!Application.getEventBus().isRegistered(this)) Application.getEventBus().register(this);

        changeType.setVisibility(View.GONE);
        vButtonSeperator.setVisibility(View.GONE);

        // Any change in scroll state hides the soft keyboard.
        resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                AppUtils.hideKeyboard(baseActivity, baseActivity.etSearch);
            }
        });

        // The adapter outlives the view, so a new one is built over the same data for the new
        // RecyclerView and the load-more listener is attached again.
        if(infReviewAdapter != null) {
            layoutManager = new LinearLayoutManager(baseActivity);
            layoutManager = new LinearLayoutManager(baseActivity);
            resultsRecycler.setLayoutManager(layoutManager);
            infReviewAdapter = new InfReviewAdapter(baseActivity, infReviewAdapter.getData());
            resultsRecycler.setAdapter(infReviewAdapter);
            setLoadMoreListener(getScrollListener(layoutManager));
        }

        // Plain %d here, without the grouping that handleSearchResults uses.
        if (resultCount != null) {
            resultCountText.setText(String.format("%d %s", resultCount, getString(R.string.results_cap)));
        }

        // Runs a search that was deferred because refreshSearch was called before the view
        // existed.
        if(waitingForSearch) {
            waitingForSearch = false;
            refreshSearch(null);
        }

        return view;
    }

    /**
     * Only type-9 filter events apply: they replace the filters, clear the list and paging, and
     * reload from the first page behind a progress dialog.
     */
    public void onEvent(ApiEvents.FilterAppliedEvent event){
        if(event.data.typeCode == 9) {
            this.selectedFilters = event.data;
            resetItems();
            Application.showProgressDialog();
            refreshSearch(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(categoryId != null) outState.putLong("categoryId", categoryId);
        if(brandName != null) outState.putString("brandName", brandName);
        if(categoryName != null) outState.putString("categoryName", categoryName);
        if(resultCount != null) outState.putInt("resultCount", resultCount);
        if(nextCursor != null) outState.putString("nextCursor", nextCursor);
        outState.putBoolean("workForBrandReviews", workForBrandReviews);
        outState.putInt("brandId", brandId);
    }

    @Override
    public void refreshSearch(String searchString) {
        // Keeps a non-empty query so later paging calls that pass null reuse it.
        if(!TextUtils.isEmpty(searchString)) lastSearchString = searchString;
        // filteredDotView is bound in onCreateView, so null means the view is not ready yet.
        if(filteredDotView == null) {
            waitingForSearch = true;
            return;
        }
        // Brand mode ignores searchString and the index entirely.
        if(workForBrandReviews){
            queryBrandReviews();
            return;
        }

        // The query is chosen in order: the given string, else the stored last search when there
        // is no brand, and then lastSearchString overrides both. E.g. refreshSearch(null) after
        // refreshSearch("shoes") searches "shoes". A brand with no text still searches with an
        // empty query.
        if(TextUtils.isEmpty(searchString) && TextUtils.isEmpty(brandName)){
            searchString = SearchHistory.getLastSearch(baseActivity);
        }
        if(!TextUtils.isEmpty(lastSearchString)) searchString =  lastSearchString;
        if(TextUtils.isEmpty(searchString) && TextUtils.isEmpty(brandName)) return;


        filteredDotView.setVisibility(View.GONE);

        // Each entry becomes one clause, and the clauses are joined with AND below.
        List<String> filterStringsList = new ArrayList();
        List<SubFilterObject> selectedCategories = selectedFilters.selectedCategories;
        if (selectedCategories != null) {
            // The comma-split output of AppUtils.join becomes OR-ed quoted clauses, e.g. pieces A
            // and B give (category_name:"A" OR category_name:"B").
            String[] cats = AppUtils.join(selectedCategories).split(",");
            String keepString = "";
            for (int i = 0; i < cats.length; i++) {
                if (i != 0) {
                    keepString = keepString + " OR category_name:\"" + cats[i].trim() + '\"';
                } else {
                    keepString = keepString + "category_name:\"" + cats[i].trim() + '\"';
                }
            }
            filterStringsList.add("(" + keepString + ")");
        }
        List<SubFilterObject> selectedBrands = selectedFilters.selectedBrands;
        if (selectedBrands != null) {
            String[] cats = AppUtils.join(selectedBrands).split(",");
            String keepString = "";
            for (int i = 0; i < cats.length; i++) {
                if (i != 0) {
                    keepString = keepString + " OR brand_name:\"" + cats[i].trim()+'\"';
                } else {
                    keepString = keepString + "brand_name:\"" + cats[i].trim()+'\"';
                }
            }
            filterStringsList.add("("+keepString+")");
        }

        if(selectedFilters.hasCoupons){
            filterStringsList.add("coupon_count > 0");
        }

        // A rating clause is added only above 1.
        if(selectedFilters.selectedMinRating > 1){
            filterStringsList.add("average_stars > " + selectedFilters.selectedMinRating);
        }

        if(selectedFilters.selectedMinPrice != 0) filterStringsList.add("lowest_price >= " + selectedFilters.selectedMinPrice);
        // Both 0 and Integer.MAX_VALUE mean there is no upper price bound.
        if(selectedFilters.selectedMaxPrice != 0 && selectedFilters.selectedMaxPrice != Integer.MAX_VALUE) filterStringsList.add("highest_price <= " + selectedFilters.selectedMaxPrice);


        // a single filter alone is the brand filter added for a brand search
        if(filterStringsList.size() > 0 && (filterStringsList.size() != 1 || TextUtils.isEmpty(brandName))){
            filteredDotView.setVisibility(View.VISIBLE);
        }

        // The session id is used as a country code: US and CA also admit reviews marked for that
        // country. This clause is added after the dot check, so it never turns the dot on.
        String sessionId = Application.getSessionId();
        if("US".equals(sessionId) || "CA".equals(sessionId)){
            filterStringsList.add("(countries_to_show_in:" + sessionId + " OR countries_to_show_in:ALL)");
        } else {
            filterStringsList.add("countries_to_show_in:ALL");
        }

        // Example result: (brand_name:"X") AND countries_to_show_in:ALL.
        String filterString = "";
        for (String s : filterStringsList) {
            if (filterStringsList.indexOf(s) != 0) {
                filterString = filterString + " AND " + s;
            } else {
                filterString = filterString + s;
            }
        }

        // A sort choice switches to the index named "prod_" plus the sort value and also marks
        // filters as active.
        String testIndex = "prod_marketplace_review_search";
        if(selectedFilters != null && selectedFilters.selectedSortBy != null && !TextUtils.isEmpty(selectedFilters.selectedSortBy.filterValue)) {
            testIndex = "prod_" + selectedFilters.selectedSortBy.filterValue;
            filteredDotView.setVisibility(View.VISIBLE);
        }
        Index index = Application.getReviewAlgoliaClient().getIndex(testIndex);
        // pageNumber is the zero-based page, with 20 hits per page.
        Query query = new Query(searchString).setFilters(filterString).setPage(pageNumber).setHitsPerPage(20);

        // optionalFilters ranks reviews for the session country higher without excluding the
        // others.
        if(!TextUtils.isEmpty(Application.getSessionId())) query.set("optionalFilters", "countries_to_show_in:" + Application.getSessionId());
        // Each word of the query is optional, so hits need not match every word.
        if(!TextUtils.isEmpty(searchString)) query.setOptionalWords(searchString.split(" "));

        index.searchAsync(query, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject content, AlgoliaException error) {
                // The dialog is dismissed even on error. With null content pageNumber stays the
                // same, so the next scroll asks for the same page again.
                Application.dismissProgressDialog();
                if (content == null) return;
                // The page is incremented before results are passed on, so addNewItems sees page 1
                // or more.
                pageNumber++;

                AlgoliaReviewResponse result = Application.getGson().fromJson(content.toString(), AlgoliaReviewResponse.class);

                // Zero hits clear the filters and hand over to the empty-result screen.
                if (result.nbHits == 0) {
                    selectedFilters = new SelectedFilters();
                    ((SearchActivity) baseActivity).showEmptyResultFragment();
                } else {
                    List<ReviewListItem> reviews = new ArrayList<>();

                    if(result.hits != null){
                        for (AlgoliaReview review : result.hits) {
                            reviews.add(review.convertToListItem());
                        }
                    }
                    handleSearchResults(reviews, result.nbHits);
                }
            }
        });
    }

    /**
     * Dropping the adapter makes the next batch rebuild it in addNewItems. Count and cursor are
     * cleared only when an adapter existed; page and last query are always cleared.
     */
    @Override
    public void resetItems(){
        if(infReviewAdapter != null){
            infReviewAdapter.setItems(new ArrayList<ReviewListItem>());
            infReviewAdapter = null;
            resultCount = null;
            nextCursor = null;
        }
        pageNumber = 0;
        lastSearchString = null;

    }

    /**
     * Clears the filters and the dot without running a new search.
     */
    public void onEvent(ApiEvents.ClearFiltersEvent event){
        if(filteredDotView != null) filteredDotView.setVisibility(View.GONE);
        selectedFilters = new SelectedFilters();
    }

    /**
     * Handles the brand path: the results are appended, and the next cursor is stored for the
     * scroll listener. The count is hidden because no total comes with this payload. An empty
     * payload clears the cursor, which stops further brand loads unless resultCount says more
     * remain.
     */
    public void onEvent(ApiEvents.ReviewsLoadedEvent event){
        Application.dismissProgressDialog();

        if(event.payload != null){
            if (event.payload.results != null && event.payload.results.size() > 0) {
                List<ReviewListItem> items = new ArrayList<>();
                for (ReviewListItem reviewListItem : event.payload.results) {
                    items.add(reviewListItem);
                }
                addNewItems(items);
                nextCursor = event.payload.next;
                resultCountText.setVisibility(View.GONE);
            } else {
                nextCursor = null;
                resultCountText.setText(String.format(
                        "0 %s",
                        getString(R.string.results_cap)));
                resultCountText.setVisibility(View.VISIBLE);
            }
        }
    }
}
