/*
 * Connects DealCategoriesActivity's fields to views in its layout and sends clicks on the All
 * Deals and Exclusive Deals views to their handlers. The constructor does the binding by looking
 * up each view by id under the given root. unbind undoes it by nulling the activity's fields and
 * detaching both click listeners. The two private view fields keep the clickable views so that
 * unbind can still reach them after the activity's own fields are cleared.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class DealCategoriesActivity_ViewBinding implements Unbinder {
    private DealCategoriesActivity target;

    private View view7f0a09bd;
    private View view7f0a0a67;

    public DealCategoriesActivity_ViewBinding(DealCategoriesActivity target) {
        // When no root is given, the search runs in the window's decor view, so setContentView
        // must already have been called.
        this(target, target.getWindow().getDecorView());
    }

    public DealCategoriesActivity_ViewBinding(final DealCategoriesActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has the wrong type, and the
        // field description is used in the message.
        target.rv_categories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rv_categories'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_deals, "field 'tvAllDeals' and method 'onAllDealsClicked'");
        target.tvAllDeals = Utils.castView(view, R.id.tv_all_deals, "field 'tvAllDeals'", TextView.class);
        view7f0a09bd = view;
        // The debouncing listener ignores further clicks until the next frame, so a double tap
        // cannot run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllDealsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exclusives, "field 'tvExclusiveDeals' and method 'onExclusiveDealsClicked'");
        target.tvExclusiveDeals = Utils.castView(view, R.id.tv_exclusives, "field 'tvExclusiveDeals'", TextView.class);
        view7f0a0a67 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExclusiveDealsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DealCategoriesActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_categories = null;
        target.tvAllDeals = null;
        target.tvExclusiveDeals = null;

        view7f0a09bd.setOnClickListener(null);
        view7f0a09bd = null;
        view7f0a0a67.setOnClickListener(null);
        view7f0a0a67 = null;
    }
}
