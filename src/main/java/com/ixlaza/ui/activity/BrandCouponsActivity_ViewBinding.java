/*
 * Connects BrandCouponsActivity's @BindView fields to views looked up under a root view, and sends
 * clicks on the clear-filter view to onClearFiltersClicked. unbind nulls every bound field and
 * detaches that click listener, and it may run only once per binding.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BrandCouponsActivity_ViewBinding implements Unbinder {
    private BrandCouponsActivity target;

    private View view7f0a0a1c;

    public BrandCouponsActivity_ViewBinding(BrandCouponsActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set, as onCreate
        // does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public BrandCouponsActivity_ViewBinding(final BrandCouponsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field if the id is missing or
        // the view has a different type.
        target.rootScrollContainer = Utils.findRequiredViewAsType(source, R.id.nsv_root_scroll, "field 'rootScrollContainer'", NestedScrollView.class);
        target.rvDeals = Utils.findRequiredViewAsType(source, R.id.rv_deals, "field 'rvDeals'", RecyclerView.class);
        target.tvSearchResultText = Utils.findRequiredViewAsType(source, R.id.tv_search_result_text, "field 'tvSearchResultText'", TextView.class);
        target.tvSearchText = Utils.findRequiredViewAsType(source, R.id.tv_search_text, "field 'tvSearchText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_clear_filter, "field 'tvClearFilter' and method 'onClearFiltersClicked'");
        target.tvClearFilter = Utils.castView(view, R.id.tv_clear_filter, "field 'tvClearFilter'", TextView.class);
        // Kept so unbind can remove the click listener.
        view7f0a0a1c = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not clear
        // filters and reload twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearFiltersClicked();
            }
        });
        target.llSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'llSearchContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BrandCouponsActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootScrollContainer = null;
        target.rvDeals = null;
        target.tvSearchResultText = null;
        target.tvSearchText = null;
        target.tvClearFilter = null;
        target.llSearchContainer = null;

        view7f0a0a1c.setOnClickListener(null);
        view7f0a0a1c = null;
    }
}
