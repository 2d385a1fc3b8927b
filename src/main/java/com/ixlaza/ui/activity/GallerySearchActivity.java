/*
 * Shows a paged two-column grid of galleries that can be narrowed by a horizontal row of category
 * filters, with a search button in the action bar that hands the term to HashtagSearchActivity.
 * onCreate sends the first loadGalleries request with a null cursor. Each GalleriesLoadedEvent
 * either builds a new adapter (when the cursor is null) or appends to the current one, then stores
 * the next cursor, which the scroll listener uses for later pages. waitingForQuery keeps one
 * request in flight at a time, and a filter tap during a request is deferred through
 * reloadAfterPending. The filter row is built when CategoriesLoadedEvent arrives, and a category
 * load error goes back after its dialog.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.homepage.FilterModuleItem;
import com.ixlaza.model.marketplace.homepage.GalleriesWithCursor;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.ui.adapter.GalleriesAdapter;
import com.ixlaza.ui.adapter.HomepageFiltersAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GallerySearchActivity extends BaseActivity implements HomepageFiltersAdapter.HomepageFilterClickListener {

    @BindView(R.id.rv_hashtags)
    RecyclerView rvHashtags;
    @BindView(R.id.rv_filters)
    RecyclerView rvFilters;
    /**
     * Cursor for the next page. When it is null, the next response starts a fresh list; when a
     * response leaves it null or empty, the endless scroll stops requesting more.
     */
    private String nextCursor;
    /**
     * True from the moment a request is sent until its response is applied; it guards both paging
     * and filter taps.
     */
    private boolean waitingForQuery;
    /**
     * True when a filter was picked while a request was in flight; that response is dropped and
     * the first page for the picked filter is requested once it arrives.
     */
    private boolean reloadAfterPending;
    private GalleriesAdapter galleriesAdapter;
    /**
     * Category passed to every gallery request; null means no category filter, which is what the
     * all-items entry chooses.
     */
    private Long selectedCategoryId;
    /**
     * IDs handed to each new GalleriesAdapter as a set; replaced by the intent's
     * featured_in_homepage_list extra when that extra is present.
     */
    private ArrayList<Integer> featuredInHomepageIDs = new ArrayList<>();

    private void callScreenTrack() {
        AnalyticsTracker.trackScreen("Gallery List Page", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_search);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.galleries_cap));

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("featured_in_homepage_list")) {
            featuredInHomepageIDs = getIntent().getExtras().getIntegerArrayList("featured_in_homepage_list");
        }

        // Two columns; the endless scroll listener below reads this layout manager to decide when
        // to load more.
        rvHashtags.setLayoutManager(new GridLayoutManager(this, 2));
        // Search button on the right of the action bar: a 30dp icon with a 10dp right margin and
        // 5dp padding, tinted with the dark text color.
        WordImageView view = new WordImageView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
        lp.setMargins(0, 0, AppUtils.dpToPx(10), 0);
        view.setLayoutParams(lp);
        view.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        view.setImageResource(2131231353);
        view.setText(getString(R.string.label_search));
        view.setColorFilter(ContextCompat.getColor(this, R.color.dark_text));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search app bar. Only a submitted term matters here, and it opens
                // HashtagSearchActivity; typing and clearing do nothing.
                showSearchAppBar(getString(R.string.galleries_cap), false, false, "Galleries", new SearchListener() {
                    @Override
                    public void textChanged(String text) {

                    }

                    @Override
                    public void doSearch(String term) {
                        HashtagSearchActivity.startActivity(GallerySearchActivity.this, term);
                    }

                    @Override
                    public void cleanSearch() {

                    }
                });

                // The scan button of the shared search bar is hidden on this screen.
                customActionBarView.findViewById(R.id.btn_scan).setVisibility(View.GONE);
            }
        });
        addRightViewToActionBar(view);

        rvHashtags.addOnScrollListener(new EndlessRecyclerViewScrollListener(rvHashtags.getLayoutManager()) {
            @Override
            public void onLoadMore(int totalItemsCount, int page, RecyclerView view) {
                // Loads the next page only when no request is running and a cursor exists. This
                // ends paging after the last page (cursor null or empty) and stops a fast scroll
                // from sending duplicates.
                if (!waitingForQuery && !TextUtils.isEmpty(nextCursor)) {
                    waitingForQuery = true;
                    showEndlessProgress();

                    ApiClient2.getInstance().loadGalleries(nextCursor, selectedCategoryId);
                }
            }
        });

        // Deep link: a VIEW intent whose data contains photo_contest_search opens the search bar.
        // With at least one path segment, it jumps straight to the hashtag search for that segment
        // and finishes without loading galleries or registering; e.g. a first segment of summer
        // opens the search for summer.
        if ("android.intent.action.VIEW".equals(getIntent().getAction()) && getIntent().getDataString().contains("photo_contest_search")) {
            view.performClick();
            List<String> segments = getIntent().getData().getPathSegments();
            if (segments.size() > 0) {
                HashtagSearchActivity.startActivity(this, segments.get(0));
                finish();
                return;
            }
        }
        showShimmeringProgress();

        // First page request: a null cursor and, at this point, a null category.
        ApiClient2.getInstance().loadGalleries(null, selectedCategoryId);

        // Registers with ApiClient2, whose events reach the onEvent handlers below.
        ApiClient2.getInstance().register(this);
    }

    public void onEvent(ApiEvents.GalleriesLoadedEvent event) {
        if (reloadAfterPending) {
            // This response belongs to the filter that was selected before the last tap.
            reloadAfterPending = false;
            // waitingForQuery stays true and the progress dialog stays up, so nothing else starts
            // until this fresh first page arrives; nextCursor is still null, so that page replaces
            // the adapter.
            ApiClient2.getInstance().loadGalleries(null, selectedCategoryId);
            return;
        }
        // Clearing the flag lets paging and filter taps send requests again.
        hideProgressDialog();
        waitingForQuery = false;
        // A null cursor marks the first page for the current filter, so the adapter is replaced
        // rather than appended to; e.g. after a filter tap the old category's items are dropped.
        if (nextCursor == null) {
            galleriesAdapter = new GalleriesAdapter(this, event.data.results);
            galleriesAdapter.setFeaturedInHomepage(new HashSet<>(featuredInHomepageIDs));
            rvHashtags.setAdapter(galleriesAdapter);
        } else {
            galleriesAdapter.addItems(event.data.results);
        }

        // A null or empty value here ends paging for this filter.
        nextCursor = event.data.next;
    }

    @Override
    public void onHomepageFilterClicked(FilterModuleItem item) {
        // Remembers whether a request was already in flight before claiming the slot for this tap.
        boolean requestPending = waitingForQuery;
        waitingForQuery = true;
        showProgressDialog();

        nextCursor = null; // clear
        // Integer.MAX_VALUE is the id given to the all-items filter, which drops the category; any
        // other id becomes the category, e.g. id 12 gives 12L.
        if (item.id == Integer.MAX_VALUE) {
            selectedCategoryId = null;
        } else {
            selectedCategoryId = (long)item.id;
        }

        // Only one request runs at a time, so the pending request's response triggers the reload
        // in the event handler instead.
        if (requestPending) {
            reloadAfterPending = true;
            return;
        }
        // nextCursor is null here, so this asks for the first page of the chosen filter.
        ApiClient2.getInstance().loadGalleries(nextCursor, selectedCategoryId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen to analytics each time it comes to the foreground.
        callScreenTrack();
    }

    /**
     * Builds the horizontal filter row; a null category list leaves the row untouched.
     */
    public void onEvent(ApiEvents.CategoriesLoadedEvent event) {
        // initialize filter list
        if (event.data != null) {
            // The all-items entry comes first, marked with true, and uses Integer.MAX_VALUE so
            // that onHomepageFilterClicked can tell it apart from real categories.
            List<ModuleItem> filterModuleItems = new ArrayList<>();
            filterModuleItems.add(new FilterModuleItem(Integer.MAX_VALUE, getString(R.string.all_items), true));
            for (CategoryListItem item : event.data) {
                // Categories with an empty name or a name containing csv- are left out of the
                // filter row.
                if (!TextUtils.isEmpty(item.name) && !item.name.contains("csv-")) {
                    filterModuleItems.add(new FilterModuleItem(item.id.intValue(), item.name));
                }
            }

            rvFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvFilters.setAdapter(new HomepageFiltersAdapter(this, filterModuleItems, this));
        }
    }

    /**
     * Shows the server message when there is one, otherwise a generic category error; the button
     * in either dialog goes back from this screen.
     */
    public void onEvent(ApiEvents.CategoriesErrorEvent event) {
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onBackPressed();
                }
            });
        }
        else {
            showError(getString(R.string.error_on_category_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onBackPressed();
                }
            });
        }
    }
}
