/*
 * Looks up the views of a search-product screen and stores them in the activity's fields, then
 * wires two of them to click handlers on that activity. Each lookup is required, so a missing id
 * or a view of the wrong class fails the whole binding at construction instead of leaving a null
 * field. The two clickable views are kept in fields here because unbind needs them again to detach
 * their listeners. The instance is single-use: it binds on construction, and unbind clears the
 * activity's fields and may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SearchProductActivity_ViewBinding implements Unbinder {
  private SearchProductActivity target;

  private View tvClearView;

  private View bTagBrandView;

  /**
   * Uses the window's decor view as the search root, so this only finds the views once the
   * activity's content view has been set.
   */
  public SearchProductActivity_ViewBinding(SearchProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The string passed with each lookup names the field or method that needed the view and appears
   * only in the failure message.
   */
  public SearchProductActivity_ViewBinding(final SearchProductActivity target, View source) {
    this.target = target;

    View view;
    target.container_search = Utils.findRequiredViewAsType(source, R.id.container_search, "field 'container_search'", CoordinatorLayout.class);
    target.rlRecentSearchesHeader = Utils.findRequiredViewAsType(source, R.id.rl_recent_searches_header, "field 'rlRecentSearchesHeader'", RelativeLayout.class);
    target.rlTrendingSearchesHeader = Utils.findRequiredViewAsType(source, R.id.rl_trending_searches_header, "field 'rlTrendingSearchesHeader'", RelativeLayout.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvProducts'", RecyclerView.class);
    target.rvRecentSearches = Utils.findRequiredViewAsType(source, R.id.rv_recent_search, "field 'rvRecentSearches'", RecyclerView.class);
    target.rvTrendingSearches = Utils.findRequiredViewAsType(source, R.id.rv_suggested_search, "field 'rvTrendingSearches'", RecyclerView.class);
    target.rvSuggestedProductList = Utils.findRequiredViewAsType(source, R.id.rv_suggested_product_list, "field 'rvSuggestedProductList'", RecyclerView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.suggestedHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_suggested, "field 'suggestedHeaderText'", TextView.class);
    target.preSearchScrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_root_scroll_container, "field 'preSearchScrollContainer'", NestedScrollView.class);
    target.flEmptyResultContainer = Utils.findRequiredViewAsType(source, R.id.fl_empty_result_container, "field 'flEmptyResultContainer'", FrameLayout.class);
    target.llGuideForNewUser = Utils.findRequiredViewAsType(source, R.id.ll_guide_for_new_user, "field 'llGuideForNewUser'", LinearLayout.class);
    target.rlTagBrandContainer = Utils.findRequiredViewAsType(source, R.id.rl_tag_brand_container, "field 'rlTagBrandContainer'", RelativeLayout.class);
    target.tvTaggableBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvTaggableBrandName'", TextView.class);
    // The local view is reused for both click targets. Each one is also copied to its own field so
    // that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClearClick'");
    tvClearView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks, so a double tap on clear
    // calls onClearClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_tag_brand, "method 'onTagBrandClick'");
    bTagBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTagBrandClick();
      }
    });
  }

  /**
   * The target is read and nulled before anything else, so a second call hits the null check and
   * throws rather than clearing the views twice.
   */
  @Override
  public void unbind() {
    SearchProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_search = null;
    target.rlRecentSearchesHeader = null;
    target.rlTrendingSearchesHeader = null;
    target.rvProducts = null;
    target.rvRecentSearches = null;
    target.rvTrendingSearches = null;
    target.rvSuggestedProductList = null;
    target.tv_result = null;
    target.suggestedHeaderText = null;
    target.preSearchScrollContainer = null;
    target.flEmptyResultContainer = null;
    target.llGuideForNewUser = null;
    target.rlTagBrandContainer = null;
    target.tvTaggableBrandName = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, which
    // otherwise stays reachable from views that may outlive it.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    bTagBrandView.setOnClickListener(null);
    bTagBrandView = null;
  }
}
