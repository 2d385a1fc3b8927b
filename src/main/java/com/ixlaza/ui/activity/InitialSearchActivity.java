/*
 * Runs the search screen, which switches between a pre-search view (category grid, with recent
 * searches shown while the keyboard is open) and a post-search view of tabbed result fragments in
 * a ViewPager. Typing in the search bar queries an Algolia suggestion index for live suggestions
 * and schedules a delayed full search. A full search resets every result fragment and refreshes
 * the one tied to the current tab. The state shared across the callbacks is keyboardActive,
 * postSearchScreenActive and activeResultType, and they decide which containers are visible, which
 * screen name is tracked and which fragment receives the query. API results, category loads and
 * errors arrive through the onEvent handlers.
 */
package com.ixlaza.ui.activity;

import android.animation.LayoutTransition;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.google.android.material.tabs.TabLayout;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.model.algolia.live_search.AlgoliaLiveSearch;
import com.ixlaza.model.algolia.live_search.AlgoliaLiveSearchResponse;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.model.marketplace.search.TrendingSearch;
import com.ixlaza.ui.adapter.IxlazaTabsPagerAdapter;
import com.ixlaza.ui.adapter.ParentSearchCategoriesAdapter;
import com.ixlaza.ui.adapter.RecentSearchesAdapter;
import com.ixlaza.ui.adapter.TrendingSearchesAdapter;
import com.ixlaza.ui.fragment.EmptySearchResultFragment;
import com.ixlaza.ui.fragment.SearchArticleResultFragment;
import com.ixlaza.ui.fragment.SearchFiltersFragment;
import com.ixlaza.ui.fragment.SearchMediaResultFragment;
import com.ixlaza.ui.fragment.SearchProductResultFragment;
import com.ixlaza.ui.fragment.SearchQuestionResultFragment;
import com.ixlaza.ui.fragment.SearchResultBaseFragment;
import com.ixlaza.ui.fragment.SearchUserResultFragment;
import com.ixlaza.ui.view.tooltip.TooltipStateHelper;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.SearchHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class InitialSearchActivity extends SearchActivity implements SearchFiltersFragment.FilteringListener {

    /**
     * Intent extra key for the initial query. Both startActivity and the deep-link path in
     * onCreate write it, and onResume reads it once and then removes it.
     */
    public static final String ARG_SEARCH_TEXT = "SEARCH_TEXT";
    @BindView(R.id.rv_recent_searches)
    RecyclerView rvRecentSearches;
    @BindView(R.id.tv_recent_search)
    TextView tvRecentSearch;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.sv_empty_recent_searches)
    ScrollView svEmptyRecentSearches;
    @BindView(R.id.fl_empty_result_container)
    FrameLayout flEmptyResultContainer;

    @BindView(R.id.ll_post_search_container)
    LinearLayout postSearchContainer;
    @BindView(R.id.rv_trending_searches)
    RecyclerView rvTrendingSearches;
    @BindView(R.id.rv_categories)
    RecyclerView rvCategories;
    @BindView(R.id.rl_trending_searches_header)
    RelativeLayout rlTrendingSearchesHeader;
    @BindView(R.id.rl_recent_searches_header)
    RelativeLayout rlRecentSearchesHeader;
    @BindView(R.id.tv_category_header)
    TextView categoryHeader;
    @BindView(R.id.ll_search_header_container)
    LinearLayout headerContainer;
    @BindView(R.id.fl_filter_root_container)
    FrameLayout filterRootContainer;

    @BindView(R.id.cl_pre_search_container)
    CoordinatorLayout preSearchContainer;
    LayoutTransition headerTransitions;
    /**
     * Created with the no-argument constructor, so it posts to the thread that builds the
     * activity. It holds only the delayed full search from textChanged, and textChanged, doSearch
     * and onDestroy all cancel it.
     */
    private Handler liveSearchHandler = new Handler();
    /**
     * Holds the delayed tooltip posted from openPostSearch. It is cleared in onDestroy.
     */
    private Handler tooltipHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the activity opens with an empty search text. The first keyboard-closed call to
     * prepareUiForKeyboardState consumes it without switching screens, so the live-search layout
     * stays as it is.
     */
    private boolean openLiveSearchByDefault;
    /**
     * Result type of the selected tab. The start value matches page 0 (products) in
     * onPageSelected, so a search run before any page change is tracked and routed as a product
     * search.
     */
    private int activeResultType = 999999;
    private TrendingSearchesAdapter trendingSearchesAdapter;
    private ParentSearchCategoriesAdapter parentSearchCategoriesAdapter;
    private RecentSearchesAdapter recentSearchesAdapter;
    private AccountsMeSettings accountsMeSettings;
    private ArrayList<CategoryListItem> allCategories;
    private ArrayList<TrendingSearch> trendingSearches;
    private SearchResultBaseFragment searchResultBaseFragment;

    private SearchUserResultFragment searchUserResultFragment;

    private SearchQuestionResultFragment searchResultsQuestionFragment;

    private SearchProductResultFragment searchResultsProductFragment;

    private SearchArticleResultFragment searchResultsArticleFragment;

    private SearchMediaResultFragment searchResultsImageFragment;
    private IxlazaTabsPagerAdapter pagerAdapter;
    /**
     * True while the tabbed results are the screen to return to. prepareUiForKeyboardState uses it
     * to choose openPostSearch or openPreSearch, and callScreenTrack uses it to choose the screen
     * name.
     */
    private boolean postSearchScreenActive;
    /**
     * Set in onSaveInstanceState and cleared in onResume. Meanwhile, showEmptyResultFragment shows
     * the container but adds no fragment.
     */
    private boolean stateSaved;

    /**
     * Starts empty so that openFilterPanel can pass a non-null brand list before setFilterBrands
     * has run.
     */
    private ArrayList<Brand> filterBrands = new ArrayList<>();
    /**
     * Analytics source. It defaults to "Other", becomes "Deeplink" for ACTION_VIEW intents, and is
     * finally overridden by a "source" extra when one is present.
     */
    private String screenSource = "Other";

    /**
     * Launches this screen with the given text under ARG_SEARCH_TEXT and source "Other".
     * Overriding the transition with 0, 0 turns off the enter and exit animations, so the screen
     * replaces the caller without a visible transition.
     */
    public static void startActivity(BaseActivity frm, String searchText) {
        Intent intent = new Intent(frm, InitialSearchActivity.class);
        intent.putExtra(ARG_SEARCH_TEXT, searchText);
        intent.putExtra("source", "Other");
        frm.startActivity(intent);
        frm.overridePendingTransition(0, 0);
    }

    /**
     * Tapping the area outside the filter panel closes it and removes the search bar dim. This
     * does the same as the filter branch of onBackPressed.
     */
    @OnClick(R.id.fl_filter_root_container)
    public void filterRootContainerClicked() {
        filterRootContainer.setVisibility(View.GONE);
        searchBarDim.setVisibility(View.GONE);
    }

    @Override
    public int getActiveResultType() {
        return activeResultType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code CategoryDetailActivity.REQUEST_CODE with RESULT_OK is handled. The result intent must carry extras,
        // because getExtras() is dereferenced directly.
        if (resultCode == RESULT_OK && requestCode == CategoryDetailActivity.REQUEST_CODE) {
            doSearch(data.getExtras().getString(ARG_SEARCH_TEXT));
        }
    }

    /**
     * Back is handled in priority order, one layer per press: close the keyboard first, then the
     * filter panel, then leave the results for the pre-search screen. The activity finishes only
     * when none of these is showing.
     */
    @Override
    public void onBackPressed() {
        if (keyboardActive) {
            AppUtils.hideKeyboard(this, etSearch);
            prepareUiForKeyboardState(false);
        } else if (filterRootContainer.getVisibility() == View.VISIBLE) {
            filterRootContainer.setVisibility(View.GONE);
            searchBarDim.setVisibility(View.GONE);
        } else if (postSearchContainer.getVisibility() == View.VISIBLE) {
            // The flag is cleared before callScreenTrack so that the screen is tracked as
            // "Category List" and not "Search".
            postSearchScreenActive = false;
            callScreenTrack();
            openPreSearch();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_clear)
    public void onClick() {
        SearchHistory.clearRecentSearches(this);
        recentSearchesAdapter.setSearchTexts(new ArrayList<>());
        svEmptyRecentSearches.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_search);
        ButterKnife.bind(this);
        // Deep links are routed by substring. A link containing "category/" opens that category by
        // its last path segment and finishes this activity. Any other link containing "category"
        // is left alone. A "search/" link uses its last segment as the query, and a bare "search"
        // sets an empty query, which opens live search.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            String data = getIntent().getDataString();
            screenSource = "Deeplink";
            if (data.contains("category/")) {
                String text = getIntent().getData().getLastPathSegment();
                CategoryDetailActivity.startActivity(this, text);
                finish();
            } else if (!data.contains("category")) {
                if (data.contains("search/")) {
                    String text = getIntent().getData().getLastPathSegment();
                    getIntent().putExtra(ARG_SEARCH_TEXT, text);
                } else if (data.contains("search")) {
                    getIntent().putExtra(ARG_SEARCH_TEXT, "");
                }
            }
        }
        // Keeps the header's original transition so that doSearch can restore it after an
        // empty-text launch has removed it.
        headerTransitions = headerContainer.getLayoutTransition();
        if (getIntent().getExtras() != null) {
            // The key must be present with an empty value. A missing key leaves the normal
            // pre-search start, while a non-empty value is searched in onResume.
            if (getIntent().getExtras().containsKey(ARG_SEARCH_TEXT) && TextUtils.isEmpty(getIntent().getExtras().getString(ARG_SEARCH_TEXT))) {
                openLiveSearchByDefault = true;
                // Removing the transition stops the header from animating while the screen opens
                // straight into the live-search layout.
                headerContainer.setLayoutTransition(null);
            }
            screenSource = getIntent().getExtras().getString("source", screenSource);
        }

        showSearchAppBar(null, false, false, "browse", searchListener);
        recentSearchesAdapter = new RecentSearchesAdapter(this, SearchHistory.getRecentSearches(this), new RecentSearchesAdapter.RecentSearchClickListener() {
            @Override
            public void onSearchTextClicked(String text) {
                doSearch(text);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvRecentSearches.setLayoutManager(linearLayoutManager);
        rvRecentSearches.setAdapter(recentSearchesAdapter);

        trendingSearchesAdapter = new TrendingSearchesAdapter(this, new ArrayList<>(), new TrendingSearchesAdapter.TrendingSearchClickListener() {
            @Override
            public void onSearchTextClicked(String text) {
                doSearch(text);
            }
        });
        LinearLayoutManager trendingSearchesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvTrendingSearches.setNestedScrollingEnabled(false);
        rvTrendingSearches.setLayoutManager(trendingSearchesLayoutManager);
        rvTrendingSearches.setAdapter(trendingSearchesAdapter);
        parentSearchCategoriesAdapter = new ParentSearchCategoriesAdapter(this, new ArrayList<>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvCategories.setLayoutManager(gridLayoutManager);
        // On a fresh start, categories come from the API and arrive in the CategoriesLoadedEvent
        // handler. On recreation, the lists saved in onSaveInstanceState are reused, and no
        // request is made.
        if (savedInstanceState == null) {
            ApiClient2.getInstance().loadCategories();
        } else {
            trendingSearches = savedInstanceState.getParcelableArrayList("trendingSearches");
            fillTrendingSearches();
            allCategories = savedInstanceState.getParcelableArrayList("allCategories");
            fillFilterCategories();
        }
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.KeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // The callback may report the same state more than once. Comparing it with
                // keyboardActive makes prepareUiForKeyboardState run only on a real change.
                if (isVisible != keyboardActive) {
                    prepareUiForKeyboardState(isVisible);
                }
            }
        });
        // Applies the start layout. With openLiveSearchByDefault it shows recent searches as if
        // the keyboard were open. Otherwise the closed branch shows categories and the pre-search
        // screen.
        prepareUiForKeyboardState(openLiveSearchByDefault);

        pagerAdapter = new IxlazaTabsPagerAdapter(getSupportFragmentManager());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps each tab position to a result type. With the order in which onResume adds
                // fragments, position 0 is products (999999), 1 images (4), 2 Q&A (1), 3 articles
                // (8) and 4 people (666). Position 5 maps to 6, which no fragment branch below
                // matches, so searchResultBaseFragment stays null.
                switch (position) {
                    case 0:
                    default:
                        activeResultType = 999999;
                        break;
                    case 1:
                        activeResultType = 4;
                        break;
                    case 2:
                        activeResultType = 1;
                        break;
                    case 3:
                        activeResultType = 8;
                        break;
                    case 4:
                        activeResultType = 666;
                        break;
                    case 5:
                        activeResultType = 6;
                        break;
                }
                flEmptyResultContainer.setVisibility(View.GONE);
                boolean needSearch = false;
                // Prefers the text in the search bar and falls back to the stored last search. For
                // example, an empty bar after a search for "shoes" gives "shoes".
                String searchText = SearchHistory.getLastSearch(InitialSearchActivity.this);
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    searchText = etSearch.getText().toString();
                }
                searchResultBaseFragment = null;
                if (activeResultType == 999999 && searchResultsProductFragment != null) {
                    searchResultBaseFragment = searchResultsProductFragment;
                } else if (activeResultType == 4 && searchResultsImageFragment != null) {
                    searchResultBaseFragment = searchResultsImageFragment;
                } else if (activeResultType == 1 && searchResultsQuestionFragment != null) {
                    searchResultBaseFragment = searchResultsQuestionFragment;
                } else if (activeResultType == 8 && searchResultsArticleFragment != null) {
                    searchResultBaseFragment = searchResultsArticleFragment;
                } else if (activeResultType == 666 && searchUserResultFragment != null) {
                    searchResultBaseFragment = searchUserResultFragment;
                }
                // While the pre-search screen is visible, only the active type and target fragment
                // are updated and no search starts. openPreSearch depends on this when it resets
                // to page 0.
                if (preSearchContainer.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (searchResultBaseFragment != null) {
                    // A fragment is searched only when its last query differs from the current
                    // text. Switching back to a tab that already shows "shoes" therefore reloads
                    // nothing, while a tab that has never seen "shoes" is reset, stamped with it
                    // and searched.
                    if (!searchText.equals(searchResultBaseFragment.getLastSearchString())) {
                        searchResultBaseFragment.resetItems();
                        searchResultBaseFragment.setLastSearchString(searchText);
                        needSearch = true;
                    }
                }
                if (!TextUtils.isEmpty(searchText) && needSearch) {
                    doSearch(searchText);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Without a session id, shows the loading shimmer and fetches account settings. The
        // SettingsLoadedEvent handler then stores the country code as the session id, which
        // doLiveSearch uses as its country filter.
        if (TextUtils.isEmpty(Application.getSessionId())) {
            showShimmeringProgress();
            ApiClient.getInstance().fetchAccountSettings();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the keyboard listener and both handlers' pending callbacks, so no delayed search
        // or tooltip runs against a destroyed activity.
        KeyboardUtils.removeKeyboardToggleListener();
        liveSearchHandler.removeCallbacksAndMessages(null);
        tooltipHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onEvent(ApiEvents.ProductEvent productEvent) {
        throw null;
    }

    @Override
    public void onFilterDoneClickled(SelectedFilters selectedFilters) {
        selectedFiltersMap.put(selectedFilters.typeCode, selectedFilters);
        filterRootContainer.setVisibility(View.GONE);
        searchBarDim.setVisibility(View.GONE);

        Application.getEventBus().post(new ApiEvents.FilterAppliedEvent(selectedFilters));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here so that showEmptyResultFragment may commit fragment transactions again once
        // the activity is back in the foreground.
        stateSaved = false;
        // Creates any result fragment that onRestoreInstanceState has not already supplied, so
        // each tab is added only once. The order of these additions sets the tab positions that
        // onPageSelected maps to result types.
        if (searchResultsProductFragment == null) {
            searchResultsProductFragment = new SearchProductResultFragment();
            pagerAdapter.addFragment(searchResultsProductFragment, getString(R.string.products_cap));
            searchResultBaseFragment = searchResultsProductFragment;
        }
        if (searchResultsImageFragment == null) {
            searchResultsImageFragment = new SearchMediaResultFragment();
            pagerAdapter.addFragment(searchResultsImageFragment, getString(R.string.images_cap));
        }
        if (searchResultsQuestionFragment == null) {
            searchResultsQuestionFragment = new SearchQuestionResultFragment();
            pagerAdapter.addFragment(searchResultsQuestionFragment, getString(R.string.badge_qa));
        }
        if (searchResultsArticleFragment == null) {
            searchResultsArticleFragment = new SearchArticleResultFragment();
            pagerAdapter.addFragment(searchResultsArticleFragment, getString(R.string.articles_cap));
        }
        if (searchUserResultFragment == null) {
            searchUserResultFragment = new SearchUserResultFragment();
            pagerAdapter.addFragment(searchUserResultFragment, getString(R.string.people_cap));
        }
        // The initial query is consumed once and its extra removed, so later resumes do not repeat
        // it. An empty query focuses the search bar and hides the shimmer, while a non-empty one
        // starts a search.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(ARG_SEARCH_TEXT)) {
            String searchText = getIntent().getExtras().getString(ARG_SEARCH_TEXT);
            if (TextUtils.isEmpty(searchText)) {
                etSearch.requestFocus();
                hideShimmeringProgress();
            } else {
                doSearch(searchText);
            }
            getIntent().removeExtra(ARG_SEARCH_TEXT);
        }
        // The bottom navigation shows only on the pre-search screen. openPostSearch hides it.
        if (postSearchContainer.getVisibility() == View.GONE) {
            showNavigationBar(1);
        }
        callScreenTrack();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("searchResultsProductFragment")) {
            searchResultsProductFragment = (SearchProductResultFragment) getSupportFragmentManager().getFragment(savedInstanceState, "searchResultsProductFragment");
            pagerAdapter.addFragment(searchResultsProductFragment, getString(R.string.products_cap));
        } else {
            searchResultsProductFragment = new SearchProductResultFragment();
            pagerAdapter.addFragment(searchResultsProductFragment, getString(R.string.products_cap));
        }
        searchResultBaseFragment = searchResultsProductFragment;

        if (savedInstanceState.containsKey("searchResultsImageFragment")) {
            searchResultsImageFragment = (SearchMediaResultFragment) getSupportFragmentManager().getFragment(savedInstanceState, "searchResultsImageFragment");
            pagerAdapter.addFragment(searchResultsImageFragment, getString(R.string.images_cap));
        } else {
            searchResultsImageFragment = new SearchMediaResultFragment();
            pagerAdapter.addFragment(searchResultsImageFragment, getString(R.string.images_cap));
        }

        // The Q&A fragment is stored under the key "searchResultsAdviceFragment", and this key
        // must match the one used in onSaveInstanceState.
        if (savedInstanceState.containsKey("searchResultsAdviceFragment")) {
            searchResultsQuestionFragment = (SearchQuestionResultFragment) getSupportFragmentManager().getFragment(savedInstanceState, "searchResultsAdviceFragment");
            pagerAdapter.addFragment(searchResultsQuestionFragment, getString(R.string.badge_qa));
        } else {
            searchResultsQuestionFragment = new SearchQuestionResultFragment();
            pagerAdapter.addFragment(searchResultsQuestionFragment, getString(R.string.badge_qa));
        }

        if (savedInstanceState.containsKey("searchResultsArticleFragment")) {
            searchResultsArticleFragment = (SearchArticleResultFragment) getSupportFragmentManager().getFragment(savedInstanceState, "searchResultsArticleFragment");
            pagerAdapter.addFragment(searchResultsArticleFragment, getString(R.string.articles_cap));
        } else {
            searchResultsArticleFragment = new SearchArticleResultFragment();
            pagerAdapter.addFragment(searchResultsArticleFragment, getString(R.string.articles_cap));
        }
        if (savedInstanceState.containsKey("searchUserResultFragment")) {
            searchUserResultFragment = (SearchUserResultFragment) getSupportFragmentManager().getFragment(savedInstanceState, "searchUserResultFragment");
            pagerAdapter.addFragment(searchUserResultFragment, getString(R.string.people_cap));
        } else {
            searchUserResultFragment = new SearchUserResultFragment();
            pagerAdapter.addFragment(searchUserResultFragment, getString(R.string.people_cap));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks that fragment transactions must now be avoided. onResume clears the flag.
        stateSaved = true;
        outState.putParcelableArrayList("trendingSearches", trendingSearches);
        outState.putParcelableArrayList("allCategories", allCategories);
        // Only fragments attached to the fragment manager can be stored by reference. Any fragment
        // not stored is recreated in onRestoreInstanceState.
        if (searchResultsProductFragment != null && searchResultsProductFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "searchResultsProductFragment", searchResultsProductFragment);
        }
        if (searchResultsImageFragment != null && searchResultsImageFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "searchResultsImageFragment", searchResultsImageFragment);
        }
        if (searchResultsQuestionFragment != null && searchResultsQuestionFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "searchResultsAdviceFragment", searchResultsQuestionFragment);
        }
        if (searchResultsArticleFragment != null && searchResultsArticleFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "searchResultsArticleFragment", searchResultsArticleFragment);
        }
        if (searchUserResultFragment != null && searchUserResultFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "searchUserResultFragment", searchUserResultFragment);
        }
    }

    @Override
    public void openFilterPanel(int typeCode) {
        if (allCategories != null) {
            SelectedFilters selectedFilters = selectedFiltersMap.containsKey(typeCode) ? selectedFiltersMap.get(typeCode) : new SelectedFilters();
            SearchFiltersFragment fragment = SearchFiltersFragment.newInstance(typeCode, selectedFilters, filterCategories, filterBrands);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_filter_fragment_container, fragment).commit();
            filterRootContainer.setVisibility(View.VISIBLE);
            searchBarDim.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();
        rvCategories.scrollToPosition(0);
        rvRecentSearches.scrollToPosition(0);
        rvTrendingSearches.scrollToPosition(0);
    }

    @Override
    public void setFilterBrands(Map<String, Long> filterBrands) {
        if (filterBrands != null) {
            this.filterBrands = new ArrayList<>();
            for (String filterBrand : filterBrands.keySet()) {
                if (filterBrand != null && !filterBrand.toLowerCase(Locale.ENGLISH).contains("none")) {
                    Brand brand = new Brand(filterBrand);
                    brand.id = filterBrands.get(filterBrand);
                    this.filterBrands.add(brand);
                    if (this.filterBrands.size() == 10) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void setFilterCategories(Map<String, Long> filterCategories) {
        if (filterCategories != null) {
            this.filterCategories = new ArrayList<>();
            for (String filterCategory : filterCategories.keySet()) {
                MarketPlaceListItem marketPlaceListItem = new CategoryListItem(filterCategory);
                marketPlaceListItem.id = filterCategories.get(filterCategory);
                this.filterCategories.add((CategoryListItem) marketPlaceListItem);
                if (this.filterCategories.size() == 10) {
                    break;
                }
            }
        }
    }

    @Override
    public void showEmptyResultFragment() {
        hideProgressDialog();
        flEmptyResultContainer.setVisibility(View.VISIBLE);
        if (!stateSaved) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_empty_result_container, EmptySearchResultFragment.newInstance(SearchHistory.getLastSearch(InitialSearchActivity.this), false)).commitAllowingStateLoss();
        }
    }

    public void onEvent(ApiEvents.SearchLoadingEvent event) {
        showShimmeringProgress();
    }

    public void onEvent(ApiEvents.CategoriesLoadedEvent event) {
        hideProgressDialog();
        // Stores the loaded categories for the grid, for openFilterPanel and for
        // onSaveInstanceState.
        allCategories = (ArrayList<CategoryListItem>) event.data;
        fillFilterCategories();
    }

    public void onEvent(ApiEvents.CategoriesErrorEvent event) {
        hideProgressDialog();
        // Uses the generic category error text when the event, its data or its message is missing,
        // and shows the server message otherwise.
        if (event == null || event.data == null || TextUtils.isEmpty(event.data.getMessage())) {
            showError(getString(R.string.error_on_category_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    public void onEvent(ApiEvents.SearchResultEvent event) {
        hideProgressDialog();
        // Only an empty or missing result list is handled here, by showing the empty-result view.
        // A non-empty result just clears the progress.
        if (event.data == null || event.data.results == null || event.data.results.size() == 0) {
            showEmptyResultFragment();
        }
    }

    public void onEvent(ApiEvents.ApiErrorEvent2 event) {
        hideProgressDialog();
        if (event == null || event.error == null || TextUtils.isEmpty(event.error.getMessage())) {
            showError(getString(R.string.error_search_result), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            // A message containing "not found", in any case, is shown as an empty result instead
            // of an error dialog.
            if (event.error.getMessage().toLowerCase(Locale.ENGLISH).contains("not found")) {
                flEmptyResultContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_empty_result_container, EmptySearchResultFragment.newInstance(SearchHistory.getLastSearch(InitialSearchActivity.this), false)).commitAllowingStateLoss();
            } else {
                showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onEvent(ApiEvents.SettingsLoadedEvent event) {
        hideProgressDialog();
        accountsMeSettings = event.settings;
        // The account's country code is stored as the session id. It also marks settings as loaded
        // for the check in onCreate.
        Application.setSessionId(accountsMeSettings.countryCode);
    }

    /**
     * Sends a screen view with the current source. It names the screen "Search" while results are
     * active and "Category List" otherwise.
     */
    private void callScreenTrack() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("source", screenSource);
        if (postSearchScreenActive) {
            AnalyticsTracker.trackScreen("Search", properties);
        } else {
            AnalyticsTracker.trackScreen("Category List", properties);
        }

    }

    /**
     * Records the keyboard state and lays out the pre-search area to match it. An open keyboard
     * shows recent searches, or the empty placeholder when the history is null or empty, hides
     * trending searches and categories, and closes the filter panel. A closed keyboard shows
     * categories and returns to the results or the pre-search screen, depending on
     * postSearchScreenActive.
     */
    private void prepareUiForKeyboardState(boolean opened) {
        keyboardActive = opened;
        if (opened) {
            rvRecentSearches.setVisibility(View.VISIBLE);
            rlRecentSearchesHeader.setVisibility(View.VISIBLE);
            rvTrendingSearches.setVisibility(View.GONE);
            rlTrendingSearchesHeader.setVisibility(View.GONE);
            rvCategories.setVisibility(View.GONE);
            categoryHeader.setVisibility(View.GONE);
            List searchTexts = SearchHistory.getRecentSearches(this);
            if (searchTexts == null || searchTexts.size() == 0) {
                svEmptyRecentSearches.setVisibility(View.VISIBLE);
            } else {
                svEmptyRecentSearches.setVisibility(View.GONE);
            }
            recentSearchesAdapter.setSearchTexts(searchTexts);
            filterRootContainer.setVisibility(View.GONE);
            searchBarDim.setVisibility(View.GONE);
        } else {
            if (openLiveSearchByDefault) {
                openLiveSearchByDefault = false;
            } else {
                rvCategories.setVisibility(View.VISIBLE);
                categoryHeader.setVisibility(View.VISIBLE);
                rvTrendingSearches.setVisibility(View.GONE);
                rlTrendingSearchesHeader.setVisibility(View.GONE);
                rvRecentSearches.setVisibility(View.GONE);
                rlRecentSearchesHeader.setVisibility(View.GONE);
                svEmptyRecentSearches.setVisibility(View.GONE);
                if (postSearchScreenActive) {
                    openPostSearch();
                } else {
                    openPreSearch();
                }
            }
        }
    }

    /**
     * Trending searches are shown only when the list has at least one item. A null or empty list
     * hides both the header and the list.
     */
    private void fillTrendingSearches() {
        if (trendingSearches != null && trendingSearches.size() > 0) {
            trendingSearchesAdapter.setTrendingSearches(trendingSearches);
            rlTrendingSearchesHeader.setVisibility(View.VISIBLE);
            rvTrendingSearches.setVisibility(View.VISIBLE);
        } else {
            rlTrendingSearchesHeader.setVisibility(View.GONE);
            rvTrendingSearches.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the adapter only once categories exist. Until then, the grid has no adapter.
     */
    private void fillFilterCategories() {
        if (allCategories != null && parentSearchCategoriesAdapter != null) {
            parentSearchCategoriesAdapter.setCategories(allCategories);
            rvCategories.setAdapter(parentSearchCategoriesAdapter);
        }
    }

    /**
     * Switches to the tabbed results: it moves the shimmer down 36dp, tracks the screen, hides the
     * pre-search views and the navigation bar, and removes the action bar elevation. If the
     * people-search tooltip is not yet done, it is shown after one second, but only if the
     * keyboard is closed by then.
     */
    private void openPostSearch() {
        setShimmeringProgressMargin(AppUtils.dpToPx(36), 0);
        postSearchScreenActive = true;
        callScreenTrack();
        preSearchContainer.setVisibility(View.GONE);
        svEmptyRecentSearches.setVisibility(View.GONE);
        postSearchContainer.setVisibility(View.VISIBLE);
        getSupportActionBar().setElevation(0.0F);
        hideNavigationBar();
        if (!TooltipStateHelper.isSearchUserDone(this)) {
            tooltipHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!keyboardActive) {
                        // Marks the tooltip done before showing it.
                        TooltipStateHelper.searchUserDone(InitialSearchActivity.this);
                        // tooltip pointing at the fifth tab (people)
                        new me.toptas.fancyshowcase.FancyShowCaseView.Builder(InitialSearchActivity.this)
                                .focusOn(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(4))
                                .enableAutoTextPosition()
                                .title(getString(R.string.search_your_fellow_influensters))
                                .build()
                                .show();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Restores the pre-search layout. It makes that container visible before resetting the pager
     * to page 0, so the page-change listener returns early and does not start a search.
     */
    private void openPreSearch() {
        setShimmeringProgressMargin(AppUtils.dpToPx(0), 0);
        preSearchContainer.setVisibility(View.VISIBLE);
        postSearchContainer.setVisibility(View.GONE);
        rlTrendingSearchesHeader.setVisibility(View.GONE);
        rvTrendingSearches.setVisibility(View.GONE);
        rlRecentSearchesHeader.setVisibility(View.GONE);
        rvRecentSearches.setVisibility(View.GONE);
        rvCategories.setVisibility(View.VISIBLE);
        getSupportActionBar().setElevation(AppUtils.dpToPx(2));
        showNavigationBar(1);
        viewPager.setCurrentItem(0);
    }

    /**
     * Asks the suggestion index for up to 20 hits. When a session id exists it adds a country
     * optional filter, and each space-separated word of the query is made optional. For "red lip
     * balm", each of "red", "lip" and "balm" is optional.
     */
    private void doLiveSearch(String query) {
        Index liveSearchIndex = Application.getAlgoliaClient().getIndex("live_search_query_suggestions");
        Query init = new Query(query).setHitsPerPage(20);
        if (!TextUtils.isEmpty(Application.getSessionId())) {
            init.set("optionalFilters", "countries_to_show_in:" + Application.getSessionId());
        }
        if (!TextUtils.isEmpty(query)) {
            init.setOptionalWords(query.split(" "));
        }
        liveSearchIndex.searchAsync(init, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject content, AlgoliaException error) {
                AlgoliaLiveSearchResponse algoliaLiveSearchResponse = new AlgoliaLiveSearchResponse();
                // On an error the content is null, so a fresh empty response object goes through
                // the same nbHits check.
                if (content != null) {
                    algoliaLiveSearchResponse = Application.getGson().fromJson(content.toString(), AlgoliaLiveSearchResponse.class);
                }
                // With no hits, the suggestion list is hidden and the recent-searches header is
                // shown. Otherwise the hits are converted and shown in the trending-searches list
                // in place of recent searches.
                if (algoliaLiveSearchResponse.nbHits == 0) {
                    rlTrendingSearchesHeader.setVisibility(View.GONE);
                    rvTrendingSearches.setVisibility(View.GONE);
                    rlRecentSearchesHeader.setVisibility(View.VISIBLE);
                } else {
                    rlTrendingSearchesHeader.setVisibility(View.VISIBLE);
                    rvTrendingSearches.setVisibility(View.VISIBLE);
                    rlRecentSearchesHeader.setVisibility(View.GONE);
                    rvRecentSearches.setVisibility(View.GONE);
                    List<TrendingSearch> result = new ArrayList<>();
                    List<AlgoliaLiveSearch> items = algoliaLiveSearchResponse.hits;
                    if (items != null) {
                        for (AlgoliaLiveSearch item : items) {
                            result.add(item.convertToListItem());
                        }
                    }
                    svEmptyRecentSearches.setVisibility(View.GONE);
                    trendingSearchesAdapter.setTrendingSearches(result);
                }
            }
        });
    }

    /**
     * Receives text changes and submitted searches from the search bar set up in onCreate.
     */
    private SearchListener searchListener = new SearchListener() {
        @Override
        public void textChanged(final String text) {
            // Each keystroke cancels the pending delayed search, so only the last text is
            // searched. Any text change also leaves the results screen.
            liveSearchHandler.removeCallbacksAndMessages(null);
            postSearchScreenActive = false;
            // One or more characters trigger live suggestions at once. Clearing the text brings
            // back the recent-searches layout.
            if (text.length() >= 1) {
                doLiveSearch(text);
            } else {
                prepareUiForKeyboardState(true);
            }
            // Texts of 5 or more characters also schedule a full search 10 seconds later. Typing
            // "serum" and then pausing searches "serum", while a further keystroke within the 10
            // seconds restarts the wait.
            if (text.length() >= 5) {
                liveSearchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doSearch(text);
                    }
                }, 10000);
            }
        }

        @Override
        public void cleanSearch() {

        }

        @Override
        public void doSearch(String text) {
            // Text containing "@" is sent to the people tab and text containing "#" to the images
            // tab. The method switches pages and returns, leaving any search to onPageSelected,
            // which searches only when the results screen is showing.
            if (text.contains("@") && activeResultType != 666) {
                viewPager.setCurrentItem(4);
                return;
            }
            if (text.contains("#") && activeResultType != 4) {
                viewPager.setCurrentItem(1);
                return;
            }
            // Restores the header transition removed in onCreate for empty-text launches.
            headerContainer.setLayoutTransition(headerTransitions);
            liveSearchHandler.removeCallbacksAndMessages(null);
            flEmptyResultContainer.setVisibility(View.GONE);
            showShimmeringProgress();
            // Every result fragment is reset, so tabs other than the current one do not show
            // results for an older query.
            if (searchResultsProductFragment != null) {
                searchResultsProductFragment.resetItems();
            }
            if (searchResultsImageFragment != null) {
                searchResultsImageFragment.resetItems();
            }
            if (searchResultsArticleFragment != null) {
                searchResultsArticleFragment.resetItems();
            }
            if (searchUserResultFragment != null) {
                searchUserResultFragment.resetItems();
            }
            if (searchResultsQuestionFragment != null) {
                searchResultsQuestionFragment.resetItems();
            }
            openPostSearch();
            // Each new search broadcasts a filter reset.
            Application.getEventBus().post(new ApiEvents.ClearFiltersEvent());
            // The analytics label follows the active tab. Type 6 is tracked as "list", although no
            // tab fragment is wired to it.
            if (activeResultType == 999999) {
                AnalyticsTracker.trackSearch(text, "product", null);
            } else if (activeResultType == 4) {
                AnalyticsTracker.trackSearch(text, "media", null);
            } else if (activeResultType == 1) {
                AnalyticsTracker.trackSearch(text, "question", null);
            } else if (activeResultType == 8) {
                AnalyticsTracker.trackSearch(text, "article", null);
            } else if (activeResultType == 6) {
                AnalyticsTracker.trackSearch(text, "list", null);
            } else if (activeResultType == 666) {
                AnalyticsTracker.trackSearch(text, "people", null);
            }
            // Only the fragment tied to the current tab runs the query. The other fragments stay
            // reset until their tab is selected.
            if (searchResultBaseFragment != null) {
                searchResultBaseFragment.refreshSearch(text);
            }
        }
    };
}
