/*
 * Holds the state that every search-result fragment shares: views bound by the generated binding,
 * the selected filters, mode flags and the paging state (nextCursor, pageNumber, resultCount).
 * Subclasses read and write these fields directly and supply refreshSearch and resetItems.
 * baseActivity is set in onAttach only when the host is a BaseActivity, so it stays null under any
 * other host.
 */
package com.ixlaza.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.ui.activity.BaseActivity;

public abstract class SearchResultBaseFragment extends BaseFragment {

    String lastSearchString;

    @BindView(R.id.rv_results)
    RecyclerView resultsRecycler;

    @BindView(R.id.tv_result_count)
    TextView resultCountText;

    @BindView(R.id.iv_change_type)
    ImageView changeType;

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /** The load-more listener on resultsRecycler. A new one replaces it, so one listener pages. */
    private RecyclerView.OnScrollListener loadMoreListener;

    /**
     * The previous listener is removed before the new one is added, so rebuilding the adapter
     * never leaves two listeners triggering page loads. Because it uses resultsRecycler, it must
     * be called only after the views are bound.
     */
    void setLoadMoreListener(RecyclerView.OnScrollListener listener) {
        if (loadMoreListener != null) {
            resultsRecycler.removeOnScrollListener(loadMoreListener);
        }
        loadMoreListener = listener;
        resultsRecycler.addOnScrollListener(listener);
    }

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Starts as an empty selection so that searches can read its fields without a null check.
     * Events replace it with a new instance instead of changing it in place.
     */
    protected SelectedFilters selectedFilters = new SelectedFilters();

    @BindView(R.id.v_filtered_dot)
    View filteredDotView;

    protected Long categoryId;
    protected String categoryName;
    protected String brandName;

    @BindView(R.id.fl_filter_button_container)
    FrameLayout filterButtonContainer;

    boolean workForCategoryProducts;
    boolean gridModeActive;
    boolean fakeScroll;
    boolean workForBrandReviews;
    boolean waitingForSearch;

    @BindView(R.id.v_button_seperator)
    View vButtonSeperator;

    /**
     * A null value means there is no further cursor page, or that the first page has not loaded
     * yet.
     */
    protected String nextCursor;

    /**
     * A zero-based page index for search mode; resetItems sets it back to 0.
     */
    protected int pageNumber = 0;
    /**
     * A null value means the total is unknown, which turns off the count-based load-more rule.
     */
    protected Integer resultCount;

    int brandId;

    protected BaseActivity baseActivity;

    // ******************************************************************************************************************
    // GETTERS AND SETTERS
    // ******************************************************************************************************************

    public String getLastSearchString() {
        return lastSearchString;
    }

    // ******************************************************************************************************************
    // LIFE CYCLE
    // ******************************************************************************************************************

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    // ******************************************************************************************************************
    // GENERAL INTERFACE
    // ******************************************************************************************************************

    public void scrollToTop() {
        // Scrolls only when a layout manager and an adapter are both set, which is true once
        // results have been shown.
        if (resultsRecycler != null && resultsRecycler.getLayoutManager() != null && resultsRecycler.getAdapter() != null) {
            resultsRecycler.scrollToPosition(0);
        }
    }

    public abstract void refreshSearch(String searchString);

    public abstract void resetItems();

    // ******************************************************************************************************************
    // SETTERS
    // ******************************************************************************************************************

    public void setLastSearchString(String lastSearchString) {
        this.lastSearchString = lastSearchString;
    }
}
