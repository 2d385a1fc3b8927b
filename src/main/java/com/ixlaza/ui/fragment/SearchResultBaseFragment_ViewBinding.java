/*
 * Fills the base fragment's view fields from the inflated layout and clears them again on unbind.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixlaza.R;

public class SearchResultBaseFragment_ViewBinding implements Unbinder {
    private SearchResultBaseFragment target;

    public SearchResultBaseFragment_ViewBinding(SearchResultBaseFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type throws when binding
        // rather than failing later.
        target.resultsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_results, "field 'resultsRecycler'", RecyclerView.class);
        target.resultCountText = Utils.findRequiredViewAsType(source, R.id.tv_result_count, "field 'resultCountText'", TextView.class);
        target.changeType = Utils.findRequiredViewAsType(source, R.id.iv_change_type, "field 'changeType'", ImageView.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.filterButtonContainer = Utils.findRequiredViewAsType(source, R.id.fl_filter_button_container, "field 'filterButtonContainer'", FrameLayout.class);
        target.filteredDotView = Utils.findRequiredView(source, R.id.v_filtered_dot, "field 'filteredDotView'");
        target.vButtonSeperator = Utils.findRequiredView(source, R.id.v_button_seperator, "field 'vButtonSeperator'");
    }

    @Override
    public void unbind() {
        SearchResultBaseFragment target = this.target;
        // A second unbind throws. The target reference is cleared before the fields so that the
        // check can stop a repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means any code that runs after the view is gone must check them for
        // null, as onEvent does with filteredDotView.
        target.resultsRecycler = null;
        target.resultCountText = null;
        target.changeType = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.coordinatorLayout = null;
        target.filterButtonContainer = null;
        target.filteredDotView = null;
        target.vButtonSeperator = null;
    }
}
