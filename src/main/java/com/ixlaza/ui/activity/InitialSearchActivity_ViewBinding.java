/*
 * Connects InitialSearchActivity's fields to the views of its layout by id, and attaches click
 * handlers so the clear text calls onClick and the filter container calls
 * filterRootContainerClicked. All lookups run in the constructor against the given root, which
 * defaults to the activity's decor view. unbind reverses this: it nulls every field, detaches the
 * two listeners it kept references to and refuses to run a second time.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixlaza.R;

public class InitialSearchActivity_ViewBinding implements Unbinder {
  private InitialSearchActivity target;

  /**
   * Kept, together with filterRootContainerView below, only so unbind can remove the click
   * listeners set in the constructor.
   */
  private View tvClearView;

  private View filterRootContainerView;

  public InitialSearchActivity_ViewBinding(InitialSearchActivity target) {
    // Defaults the search root to the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InitialSearchActivity_ViewBinding(final InitialSearchActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has a different type, naming
    // the field in the message.
    target.tvRecentSearch = Utils.findRequiredViewAsType(source, R.id.tv_recent_search, "field 'tvRecentSearch'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    // The forwarded call takes no view argument, so onClick cannot tell which view fired; only the
    // clear view is wired to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.categoryHeader = Utils.findRequiredViewAsType(source, R.id.tv_category_header, "field 'categoryHeader'", TextView.class);
    target.rlRecentSearchesHeader = Utils.findRequiredViewAsType(source, R.id.rl_recent_searches_header, "field 'rlRecentSearchesHeader'", RelativeLayout.class);
    target.rvRecentSearches = Utils.findRequiredViewAsType(source, R.id.rv_recent_searches, "field 'rvRecentSearches'", RecyclerView.class);
    target.rlTrendingSearchesHeader = Utils.findRequiredViewAsType(source, R.id.rl_trending_searches_header, "field 'rlTrendingSearchesHeader'", RelativeLayout.class);
    target.rvTrendingSearches = Utils.findRequiredViewAsType(source, R.id.rv_trending_searches, "field 'rvTrendingSearches'", RecyclerView.class);
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rvCategories'", RecyclerView.class);
    target.preSearchContainer = Utils.findRequiredViewAsType(source, R.id.sv_pre_search_container, "field 'preSearchContainer'", CoordinatorLayout.class);
    target.postSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_post_search_container, "field 'postSearchContainer'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
    // Same pattern as tvClear: look the view up, cast it to the field type, remember it for
    // unbind, then forward debounced clicks.
    view = Utils.findRequiredView(source, R.id.fl_filter_root_container, "field 'filterRootContainer' and method 'filterRootContainerClicked'");
    target.filterRootContainer = Utils.castView(view, R.id.fl_filter_root_container, "field 'filterRootContainer'", FrameLayout.class);
    filterRootContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterRootContainerClicked();
      }
    });
    target.flEmptyResultContainer = Utils.findRequiredViewAsType(source, R.id.fl_empty_result_container, "field 'flEmptyResultContainer'", FrameLayout.class);
    target.svEmptyRecentSearches = Utils.findRequiredViewAsType(source, R.id.sv_empty_recent_searches, "field 'svEmptyRecentSearches'", ScrollView.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'headerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InitialSearchActivity target = this.target;
    // target also serves as the bound flag, and null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecentSearch = null;
    target.tvClear = null;
    target.categoryHeader = null;
    target.rlRecentSearchesHeader = null;
    target.rvRecentSearches = null;
    target.rlTrendingSearchesHeader = null;
    target.rvTrendingSearches = null;
    target.rvCategories = null;
    target.preSearchContainer = null;
    target.postSearchContainer = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.filterRootContainer = null;
    target.flEmptyResultContainer = null;
    target.svEmptyRecentSearches = null;
    target.headerContainer = null;

    // Listeners are detached as well as fields cleared, so the views no longer hold a reference
    // back to the activity.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    filterRootContainerView.setOnClickListener(null);
    filterRootContainerView = null;
  }
}
