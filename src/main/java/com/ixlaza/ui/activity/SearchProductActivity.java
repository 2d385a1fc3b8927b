/*
 * Searches the product catalog through Algolia indexes and hands the chosen product, or a matched
 * brand, back to the caller with RESULT_OK. The static starters put the search purpose, title,
 * brand and tag-brand flag into the intent, and onCreate reads them back and sets up the recent,
 * trending, suggested and result lists. Typing runs doLiveSearch against the query-suggestion
 * index to fill the trending list. Submitting or tapping a suggestion runs updateSearch, which
 * pages through the product index 20 hits at a time. The fields lastSearchText, pageNumber,
 * totalResultCount and resultsLoading are shared by updateSearch, its async callback and the
 * endless scroll listener: new text resets paging, and the same text fetches the next page.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.algolia.brand.AlgoliaBrandResponse;
import com.ixlaza.model.algolia.live_search.AlgoliaLiveSearch;
import com.ixlaza.model.algolia.live_search.AlgoliaLiveSearchResponse;
import com.ixlaza.model.algolia.product.AlgoliaProduct;
import com.ixlaza.model.algolia.product.AlgoliaProductResponse;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.search.TrendingSearch;
import com.ixlaza.ui.adapter.RecentSearchesAdapter;
import com.ixlaza.ui.adapter.SuggestedProductsAdapter;
import com.ixlaza.ui.adapter.TrendingSearchesAdapter;
import com.ixlaza.ui.fragment.EmptySearchResultFragment;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.SearchHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity to search products
 */
public class SearchProductActivity extends BaseActivity implements SuggestedProductsAdapter.OnItemSelectedIterface {

    /**
     * Intent extra key for the search purpose. Its value is one of the FOR_* strings or
     * FOR_ONBOARDING_INTERESTS.
     */
    public static final String KEY_SEARCH_FOR = "search_for";
    /**
     * Purpose checks use searchFor.contains(FOR_REVIEW), so "for_review_count" also counts as
     * review mode because it contains "for_review".
     */
    public static final String FOR_REVIEW = "for_review";
    public static final String FOR_LIST = "for_list";
    public static final String KEY_TITLE = "title";
    public static final String FOR_PHOTO = "for_photo";
    public static final String FOR_BRAND = "for_brand";
    public static final String FOR_QUESTION = "for_question";
    public static final String FOR_REVIEW_COUNT = "for_review_count";
    public static final String FOR_SCAN_PRODUCT = "for_scan_product";
    public static final String FOR_TAG_PRODUCT = "for_tag_product";
    public static final String FOR_ONBOARDING_INTERESTS = "onboarding_interests";
    /**
     * Used two ways: as an incoming extra holding a brand name String, and as the result extra key
     * under which onTagBrandClick returns a Brand object.
     */
    public static final String KEY_BRAND = "brand";
    public static final String KEY_TAG_BRAND = "tag_brand";

    /**
     * Holds the product results. updateSearch makes it visible when a page arrives, and
     * textChanged hides it while the user types.
     */
    @BindView(R.id.container_search)
    CoordinatorLayout container_search;
    /**
     * Wraps the trending, recent and suggested lists shown before results exist. It is hidden once
     * product results arrive.
     */
    @BindView(R.id.preSearch_scroll_container)
    NestedScrollView preSearchScrollContainer;
    @BindView(R.id.rlTrendingSearchesHeader)
    RelativeLayout rlTrendingSearchesHeader;
    @BindView(R.id.rv_trending_searches)
    RecyclerView rvTrendingSearches;
    @BindView(R.id.rl_recent_searches_header)
    RelativeLayout rlRecentSearchesHeader;
    @BindView(R.id.rv_recent_searches)
    RecyclerView rvRecentSearches;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.rl_tag_brand_container)
    RelativeLayout rlTagBrandContainer;
    @BindView(R.id.tv_taggable_brand_name)
    TextView tvTaggableBrandName;
    @BindView(R.id.fl_empty_result_container)
    FrameLayout flEmptyResultContainer;
    @BindView(R.id.rv_suggested_products)
    RecyclerView rvSuggestedProductList;
    @BindView(R.id.tv_suggested_header)
    TextView suggestedHeaderText;
    @BindView(R.id.ll_guide_for_new_user)
    LinearLayout llGuideForNewUser;

    /**
     * Rebuilt by updateSearch whenever the search text changes, so hits from earlier text are
     * dropped. The scroll listener compares its item count with totalResultCount.
     */
    private SuggestedProductsAdapter searchResultsAdapter;

    private TrendingSearchesAdapter trendingSearchesAdapter;

    private RecentSearchesAdapter recentSearchesAdapter;

    /**
     * Read from KEY_SEARCH_FOR. onCreate and updateSearch call contains on it, so callers are
     * expected to pass that extra.
     */
    private String searchFor;

    /**
     * nbHits from the last successful product response, which is the total across all pages and
     * not the size of one page.
     */
    private int totalResultCount;

    /**
     * When true, every updateSearch also queries the brand index and may offer the top brand for
     * tagging.
     */
    private boolean tagBrand;

    /**
     * Compared by updateSearch to tell a new search from a next-page request. The scroll listener
     * passes it back in to load more.
     */
    private String lastSearchText;

    /**
     * Zero-based Algolia page requested by the next product query. It is reset to 0 for new text
     * and incremented only after a successful response.
     */
    private int pageNumber;

    /**
     * Top brand hit whose name was fully highlighted, or null. It is what onTagBrandClick returns.
     */
    private Brand highlightedBrand;

    /**
     * Set to true at the start of updateSearch and back to false by the success or error path. It
     * stops the scroll listener from firing overlapping page requests.
     */
    private boolean resultsLoading = false;

    /**
     * Passed as the cursor argument when requesting suggested products in onCreate.
     */
    private String nextSuggestedCursor;

    /**
     * Brand name used as a hard filter on product queries. It is cleared when a brand-filtered
     * search returns no hits.
     */
    private String brand;

    /**
     * Created only in review mode. It is filled by onEvent(SuggestedProductsLoadedEvent).
     */
    private SuggestedProductsAdapter suggestedProductsAdapter;

    /**
     * Handed to the search bar through showSearchAppBar in onCreate. The bar reports submitted,
     * cleared and changed text through it.
     */
    private SearchListener searchListener = new SearchListener() {

        @Override
        public void doSearch(String searchText) {
            updateSearch(searchText);
        }


        @Override
        public void cleanSearch() {
            rvRecentSearches.setVisibility(View.VISIBLE);
        }

        @Override
        public void textChanged(String text) {
            // Any non-empty text switches back to the pre-search view, hides the results and runs
            // a live suggestion query on every change.
            if (text.length() >= 1) {
                preSearchScrollContainer.setVisibility(View.VISIBLE);
                container_search.setVisibility(View.GONE);
                doLiveSearch(text);
            } else {
                // Empty text only re-shows the recent list. The trending list and the recent
                // header keep their current visibility.
                rvRecentSearches.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Fetches up to 20 query suggestions for the typed text. It shows the trending section and
     * hides recents before the request, and the callback reverses that when nothing matches.
     */
    private void doLiveSearch(String text) {
        Index index = Application.getAlgoliaClient().getIndex("live_search_query_suggestions");
        Query query = new Query(text)
                .setHitsPerPage(20);

        if (!TextUtils.isEmpty(Application.getUserCountry())) {
            // optionalFilters only boosts suggestions tagged for the user's country; it does not
            // exclude the others.
            query.set("optionalFilters", "countries_to_show_in:" + Application.getUserCountry());
        }

        if (!TextUtils.isEmpty(text)) {
            // Splitting on single spaces, "red lip balm" becomes ["red", "lip", "balm"], which
            // lets Algolia still match records that lack some of those words.
            query.setOptionalWords(text.split(" "));
        }

        rlTrendingSearchesHeader.setVisibility(View.VISIBLE);
        rvTrendingSearches.setVisibility(View.VISIBLE);

        rlRecentSearchesHeader.setVisibility(View.GONE);
        rvRecentSearches.setVisibility(View.GONE);

        index.searchAsync(query, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject content, AlgoliaException error) {
                // Starts from an empty response object, so a failed request with null content is
                // never parsed.
                AlgoliaLiveSearchResponse algoliaLiveSearchResponse = new AlgoliaLiveSearchResponse();
                if (content != null) {
                    algoliaLiveSearchResponse = Application.getGson().fromJson(content.toString(), AlgoliaLiveSearchResponse.class);
                }

                // With no suggestions, trending is hidden and the recent header comes back. The
                // recent list itself stays hidden from the earlier step.
                if (algoliaLiveSearchResponse.nbHits == 0) {
                    rlTrendingSearchesHeader.setVisibility(View.GONE);
                    rvTrendingSearches.setVisibility(View.GONE);
                    rlRecentSearchesHeader.setVisibility(View.VISIBLE);
                    return;
                }

                List<TrendingSearch> trendingSearches = new ArrayList<>();
                if (algoliaLiveSearchResponse.hits != null) {
                    for (AlgoliaLiveSearch algoliaLiveSearch : algoliaLiveSearchResponse.hits) {
                        trendingSearches.add(algoliaLiveSearch.convertToListItem());
                    }
                }

                // Replaces the trending list with the converted hits on each completed request.
                trendingSearchesAdapter.setTrendingSearches(trendingSearches);
            }
        });
    }

    /**
     * @param activity The activity starting this
     * @param searchFor The purpose of the search result
     */
    public static void startActivity(Activity activity, String searchFor, String title, int requestCode) {
        // Adds the title only when it is non-empty, so onCreate otherwise passes a null title to
        // the search bar. The result arrives in the caller's onActivityResult under requestCode.
        Intent intent = new Intent(activity, SearchProductActivity.class);
        intent.putExtra(KEY_SEARCH_FOR, searchFor);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param activity The activity starting this
     * @param searchFor The purpose of the search result
     */
    public static void startActivity(Activity activity, String searchFor, String title, int requestCode, boolean tagBrand) {
        // Same as the basic starter, but also sets KEY_TAG_BRAND so that each search looks up a
        // matching brand the user can pick instead of a product.
        Intent intent = new Intent(activity, SearchProductActivity.class);
        intent.putExtra(KEY_SEARCH_FOR, searchFor);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);
        }
        intent.putExtra(KEY_TAG_BRAND, tagBrand);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param activity The activity starting this
     * @param searchFor The purpose of the search result
     */
    public static void startActivityFromFragment(Activity activity, String searchFor, String title, int requestCode, Fragment fragment) {
        // The result goes to the fragment's onActivityResult. The activity is used only as the
        // intent's context.
        Intent intent = new Intent(activity, SearchProductActivity.class);
        intent.putExtra(KEY_SEARCH_FOR, searchFor);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * @param activity The activity starting this
     * @param searchFor The purpose of the search result
     * @param brand Search brand
     */
    public static void startActivityFromFragment(Activity activity, String searchFor, String title, int requestCode, Fragment fragment, String brand) {
        // A non-empty brand restricts product queries to that brand, and onCreate then replaces
        // any given title with the products-by-brand string.
        Intent intent = new Intent(activity, SearchProductActivity.class);
        intent.putExtra(KEY_SEARCH_FOR, searchFor);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);
        }
        if (!TextUtils.isEmpty(brand)) {
            intent.putExtra(KEY_BRAND, brand);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * @param activity The activity starting this
     * @param searchFor The purpose of the search result
     * @param brand Search brand
     */
    public static void startActivity(Activity activity, String searchFor, String title, int requestCode, String brand) {
        // Activity-level twin of the brand starter above. It has the same brand filter and title
        // override.
        Intent intent = new Intent(activity, SearchProductActivity.class);
        intent.putExtra(KEY_SEARCH_FOR, searchFor);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);
        }
        if (!TextUtils.isEmpty(brand)) {
            intent.putExtra(KEY_BRAND, brand);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Serves both new searches and next-page loads. Each successful call appends one page of up to
     * 20 items to searchResultsAdapter.
     */
    private void updateSearch(final String text) {
        // For new text, a fresh adapter is attached and the paging state is reset. For the same
        // text, the adapter and pageNumber are kept so the next page appends. For example, "serum"
        // first requests page 0 and sets pageNumber to 1 on success; scrolling then calls
        // updateSearch("serum") again and requests page 1.
        if (!text.equals(lastSearchText)) {
            searchResultsAdapter = new SuggestedProductsAdapter(this, new ArrayList<ProductListItem>(), this);
            if (searchFor.contains(FOR_REVIEW)) {
                searchResultsAdapter.setStarClickEnabled(true);
            }
            rvProducts.setAdapter(searchResultsAdapter);
            pageNumber = 0;
            totalResultCount = 0;
            tv_result.setText("");
        }
        showProgressDialog();
        resultsLoading = true;
        lastSearchText = text;

        // Asks the brand index for a single hit. It is offered only when the highlight result
        // marks its name as fully highlighted, that is, every query word matched the brand name.
        // Otherwise the tag row is hidden.
        if (tagBrand) {
            Index index = Application.getAlgoliaClient().getIndex("prod_marketplace_brand");
            Query query = new Query(text)
                    .setPage(0)
                    .setHitsPerPage(1);

            if (!TextUtils.isEmpty(text)) {
                query.setOptionalWords(text.split(" "));
            }

            if (!TextUtils.isEmpty(Application.getUserCountry())) {
                query.set("optionalFilters", "countries_to_show_in:" + Application.getUserCountry());
            }

            index.searchAsync(query, new CompletionHandler() {
                @Override
                public void requestCompleted(JSONObject content, AlgoliaException error) {
                    if (content != null) {
                        AlgoliaBrandResponse algoliaSearchResponse = Application.getGson().fromJson(content.toString(), AlgoliaBrandResponse.class);

                        if (algoliaSearchResponse.hits != null && algoliaSearchResponse.hits.size() > 0) {
                            if (algoliaSearchResponse.hits.get(0).highlightResult != null && algoliaSearchResponse.hits.get(0).highlightResult.name != null && algoliaSearchResponse.hits.get(0).highlightResult.name.fullyHighlighted) {
                                highlightedBrand = algoliaSearchResponse.hits.get(0).convertToListItem();
                                rlTagBrandContainer.setVisibility(View.VISIBLE);
                                tvTaggableBrandName.setText(highlightedBrand.name);
                            } else {
                                highlightedBrand = null;
                                rlTagBrandContainer.setVisibility(View.GONE);
                            }
                        } else {
                            highlightedBrand = null;
                            rlTagBrandContainer.setVisibility(View.GONE);
                        }
                    } else {
                        highlightedBrand = null;
                        rlTagBrandContainer.setVisibility(View.GONE);
                    }
                }
            });
        }

        AnalyticsTracker.trackSearch(text, "product", brand);

        // Builds the hard filter. For brand "Lux " with country "US" it gives brand_name:"Lux" AND
        // (countries_to_show_in:US OR countries_to_show_in:ALL). With no brand and country "FR" it
        // gives countries_to_show_in:ALL.
        String filter = !TextUtils.isEmpty(brand) ? "brand_name:\"" + brand.trim() + "\" AND " : "";
        String country = Application.getUserCountry();

        // Only US and CA get records restricted to their country. Every other country, including
        // an empty one, sees only records marked ALL.
        if ("US".equals(country) || "CA".equals(country)) {
            filter = filter + "(countries_to_show_in:" + country + " OR countries_to_show_in:ALL)";
        } else {
            filter = filter + "countries_to_show_in:ALL";
        }

        Index index = Application.getAlgoliaClient().getIndex("prod_marketplace_product");
        // Retrieves only the attributes that list items need and requests the current pageNumber.
        // Analytics tags fall back to gender "F" when the user's gender is null.
        Query query = new Query(text)
                .setAttributesToRetrieve("name",
                           "url_path",
                           "image_small_thumbnail_url",
                           "category_name",
                           "category_ranking",
                           "average_stars",
                           "highest_price",
                           "lowest_price",
                           "objectID",
                           "review_count",
                           "brand_name",
                           "review_count",
                           "coupon_count",
                           "award_winner",
                           "award_year")
                .setPage(pageNumber)
                .setFilters(filter)
                .setAnalytics(true)
                .set("clickAnalytics", true)
                .setAnalyticsTags("platform:android", "gender:" + (AppUtils.getCurrentUser().gender != null ? AppUtils.getCurrentUser().gender : "F"), "country:" + Application.getUserCountry(), "age:" + AppUtils.getCurrentUser().age)
                .set("clickAnalytics", "true")
                .setHitsPerPage(20);

        // On top of the hard filter, optionalFilters ranks records tagged with the user's own
        // country higher.
        if (!TextUtils.isEmpty(Application.getUserCountry())) {
            query.set("optionalFilters", "countries_to_show_in:" + Application.getUserCountry());
        }

        if (!TextUtils.isEmpty(text)) {
            query.setOptionalWords(text.split(" "));
        }

        index.searchAsync(query, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject content, AlgoliaException error) {
                // The progress dialog is hidden for both outcomes before the response is
                // inspected.
                hideProgressDialog();
                // On error, pageNumber is left unchanged, so the next load-more asks for the same
                // page again.
                if (error != null) {
                    resultsLoading = false;
                    showError(getString(R.string.error_search_result), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                } else {
                    // Advanced before parsing, so the next call for the same text requests the
                    // following page.
                    pageNumber++;
                    AlgoliaProductResponse algoliaSearchResponse = Application.getGson().fromJson(content.toString(), AlgoliaProductResponse.class);

                    // When a brand-filtered search finds nothing, the brand is dropped so later
                    // searches run unfiltered. This response still continues, showing a count of
                    // zero and appending no items.
                    if (!TextUtils.isEmpty(brand) && algoliaSearchResponse.nbHits == 0) {
                        brand = null;
                    } else if (algoliaSearchResponse.nbHits == 0) {
                        flEmptyResultContainer.setVisibility(View.VISIBLE);
                        getSupportFragmentManager().beginTransaction().
                                replace(R.id.fl_empty_result_container, EmptySearchResultFragment.newInstance(SearchHistory.getLastSearch(SearchProductActivity.this), true)).
                                commit();
                        return;
                    }

                    ArrayList<ProductListItem> algoliaProductResultList = new ArrayList<>();
                    if (algoliaSearchResponse.hits != null) {
                        for (AlgoliaProduct algoliaProduct : algoliaSearchResponse.hits) {
                            algoliaProductResultList.add(algoliaProduct.convertToListItem());
                        }
                    }

                    // Total hits for the query across all pages. The scroll listener uses it to
                    // decide whether more pages remain.
                    totalResultCount = algoliaSearchResponse.nbHits;

                    flEmptyResultContainer.setVisibility(View.GONE);
                    preSearchScrollContainer.setVisibility(View.GONE);
                    container_search.setVisibility(View.VISIBLE);

                    tv_result.setText(String.format(getString(R.string.x_amount_of_result_with_given_search_text), totalResultCount, lastSearchText));
                    // Appends rather than replaces, which keeps earlier pages loaded for the same
                    // text.
                    searchResultsAdapter.addData(algoliaProductResultList);
                    resultsLoading = false;
                }
            }
        });
    }

    /**
     * Returns the picked product to the caller and closes the activity. The exact equals match
     * relabels the source only for the review-count purpose, unlike the contains checks used
     * elsewhere.
     */
    public void finalize(ProductListItem productObj) {
        if ("for_review_count".equals(searchFor)) {
            productObj.productComesFrom = "homepage_review_counter";
        }

        Intent intent = new Intent();
        // The caller receives the minimized list item under the "product" extra, not the full
        // object.
        intent.putExtra("product", productObj.getMinimizedProductAsListItem());
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onEvent(ApiEvents.ProductEvent event) {
        throw null;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A product returned from the scan screen is tagged as coming from a scan and returned as
        // if it had been picked from the list.
        if (resultCode == RESULT_OK && requestCode == SCAN_PRODUCT_FROM_SEARCH && data.hasExtra("product")) {
            ProductListItem product = data.getParcelableExtra("product");
            product.productComesFrom = "center_menu_scan";
            finalize(product);
        }
    }

    /**
     * Clears the stored history and empties the list. The recent header's visibility is not
     * changed here.
     */
    @OnClick (R.id.tv_clear)
    public void onClearClick() {
        SearchHistory.clearRecentSearches(this);
        recentSearchesAdapter.setSearchTexts(new ArrayList<String>());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product);
        ButterKnife.bind(this);

        String title = null;
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(KEY_TITLE)) {
                title = getIntent().getExtras().getString(KEY_TITLE);
            }

            // A brand extra overrides any title extra with the formatted products-by-brand title.
            if (getIntent().getExtras().containsKey(KEY_BRAND)) {
                brand = getIntent().getExtras().getString(KEY_BRAND);
                title = String.format(getString(R.string.products_by_brand), brand);
            }

            if (getIntent().getExtras().containsKey(KEY_SEARCH_FOR)) {
                searchFor = getIntent().getExtras().getString(KEY_SEARCH_FOR);
            }

            if (getIntent().getExtras().getBoolean(KEY_TAG_BRAND, false)) {
                tagBrand = true;
            }
        }

        // Connects searchListener to the search bar, so typing and submitting drive doLiveSearch
        // and updateSearch.
        showSearchAppBar(title, false, true, "position", searchListener);

        final ArrayList<String> recents = SearchHistory.getRecentSearches(this);

        recentSearchesAdapter = new RecentSearchesAdapter(this, recents, new RecentSearchesAdapter.RecentSearchClickListener() {
            @Override
            public void onSearchTextClicked(String searchText) {
                doSearch(searchText);
            }
        });

        // The recent header is shown only when stored history exists. A null or empty history
        // hides it.
        if (recents != null && recents.size() > 0) {
            rlRecentSearchesHeader.setVisibility(View.VISIBLE);
        } else {
            rlRecentSearchesHeader.setVisibility(View.GONE);
        }

        LinearLayoutManager recentSearchesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvRecentSearches.setNestedScrollingEnabled(false);
        rvRecentSearches.setHasFixedSize(true);
        rvRecentSearches.setLayoutManager(recentSearchesLayoutManager);
        rvRecentSearches.setAdapter(recentSearchesAdapter);

        trendingSearchesAdapter = new TrendingSearchesAdapter(this, new ArrayList<TrendingSearch>(), new TrendingSearchesAdapter.TrendingSearchClickListener() {
            @Override
            public void onSearchTextClicked(String searchText) {
                doSearch(searchText);
            }
        });

        LinearLayoutManager trendingSearchesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvTrendingSearches.setNestedScrollingEnabled(false);
        rvTrendingSearches.setHasFixedSize(true);
        rvTrendingSearches.setLayoutManager(trendingSearchesLayoutManager);
        rvTrendingSearches.setAdapter(trendingSearchesAdapter);

        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        rvProducts.setAdapter(searchResultsAdapter);
        // Loads more only when idle and the adapter holds fewer items than the total. For example,
        // with 45 total hits, 20 loaded fetches page 1, 40 loaded fetches page 2, and 45 loaded
        // stops.
        rvProducts.addOnScrollListener(new EndlessRecyclerViewScrollListener(rvProducts.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!resultsLoading && totalResultCount > searchResultsAdapter.getItemCount()) {
                    showEndlessProgress();
                    updateSearch(lastSearchText);
                }
            }
        });

        // The listener reads the searchResultsAdapter field when it fires, so it sees this adapter
        // and any later replacement.
        searchResultsAdapter = new SuggestedProductsAdapter(this, new ArrayList<ProductListItem>(), this);
        if (searchFor.contains(FOR_REVIEW)) {
            searchResultsAdapter.setStarClickEnabled(true);
        }

        // Review mode shows suggested products in place of recent searches. Picking one of them is
        // tagged "center_menu_suggestions".
        if (searchFor.contains(FOR_REVIEW)) {
            rvSuggestedProductList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvSuggestedProductList.setHasFixedSize(true);
            rvSuggestedProductList.setNestedScrollingEnabled(false);
            suggestedProductsAdapter = new SuggestedProductsAdapter(this, new ArrayList<ProductListItem>(), new SuggestedProductsAdapter.OnItemSelectedIterface() {

                @Override
                public void onItemSelected(ProductListItem productObj, Context context) {
                    productObj.productComesFrom = "center_menu_suggestions";
                    SearchProductActivity.this.finalize(productObj);
                }
            });
            suggestedProductsAdapter.setStarClickEnabled(true);
            rvSuggestedProductList.setAdapter(suggestedProductsAdapter);

            rvRecentSearches.setVisibility(View.GONE);
            rlRecentSearchesHeader.setVisibility(View.GONE);

            // Suggested products are loaded only when no brand is given
            if (TextUtils.isEmpty(brand)) {
                // The dialog is hidden in onEvent(SuggestedProductsLoadedEvent), which receives
                // the asynchronous result of this request.
                showProgressDialog();
                ApiServices.ApiClient2.getInstance().getSuggestedProducts(nextSuggestedCursor, null, null);
            }
        }
    }

    /**
     * Selection from the main result list, tagged "center_menu" before it is returned through
     * finalize.
     */
    @Override
    public void onItemSelected(ProductListItem productObj, Context context) {
        productObj.productComesFrom = "center_menu";
        finalize(productObj);
    }

    /**
     * Non-empty results show the suggested list and open the keyboard on etSearch. A null or empty
     * result shows the new-user guide and hides the keyboard.
     */
    public void onEvent(ApiEvents.SuggestedProductsLoadedEvent event) {
        hideProgressDialog();

        if (event.data != null && event.data.results != null && event.data.results.size() > 0) {
            suggestedProductsAdapter.setData(event.data.results);

            rvRecentSearches.setVisibility(View.GONE);
            rlRecentSearchesHeader.setVisibility(View.GONE);
            llGuideForNewUser.setVisibility(View.GONE);
            suggestedHeaderText.setVisibility(View.VISIBLE);
            rvSuggestedProductList.setVisibility(View.VISIBLE);
            AppUtils.showKeyboard(this, etSearch);
        } else {
            suggestedHeaderText.setVisibility(View.GONE);
            rvSuggestedProductList.setVisibility(View.GONE);
            llGuideForNewUser.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(this, etSearch);
        }
    }

    /**
     * The tag row is visible only while highlightedBrand is non-null. The Brand object is returned
     * under KEY_BRAND.
     */
    @OnClick(R.id.rl_tag_brand_container)
    public void onTagBrandClick() {
        Intent intent = new Intent();
        intent.putExtra(KEY_BRAND, highlightedBrand);
        setResult(RESULT_OK, intent);
        finish();
    }
}
