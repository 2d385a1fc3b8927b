/*
 * Looks up each view field of SearchRetailerBrandActivity by id under a root view, casts it to the
 * declared type and assigns it. It also wires the no-result button's clicks to onViewClicked.
 * unbind nulls those fields and removes the click listener. A binding serves one activity
 * instance, and a second unbind throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SearchRetailerBrandActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterward marks this binding as spent.
     */
    private SearchRetailerBrandActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View noResultView;

    public SearchRetailerBrandActivity_ViewBinding(SearchRetailerBrandActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public SearchRetailerBrandActivity_ViewBinding(final SearchRetailerBrandActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
        // layout change surfaces at bind time.
        target.rvRetailers = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvRetailers'", RecyclerView.class);
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
        target.llSearchResultContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_result_container, "field 'llSearchResultContainer'", LinearLayout.class);
        target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
        // Looked up as a plain view first because it serves both the field and the click handler;
        // the cast follows.
        view = Utils.findRequiredView(source, R.id.b_no_result, "field 'bNoResult' and method 'onViewClicked'");
        target.bNoResult = Utils.castView(view, R.id.b_no_result, "field 'bNoResult'", Button.class);
        noResultView = view;
        // A debouncing listener ignores clicks that arrive in quick succession, so one tap
        // triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llEmptyResultContainer = Utils.findRequiredViewAsType(source, R.id.ll_empty_result_container, "field 'llEmptyResultContainer'", LinearLayout.class);
        target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'etSearchInput'", EditText.class);
    }

    @Override
    public void unbind() {
        SearchRetailerBrandActivity target = this.target;
        // Guards against a second unbind, which would otherwise act on fields already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRetailers = null;
        target.ivProductImage = null;
        target.llSearchResultContainer = null;
        target.tvNoResult = null;
        target.bNoResult = null;
        target.llEmptyResultContainer = null;
        target.etSearchInput = null;

        // Detaching the listener stops the button from keeping a reference back to the activity.
        noResultView.setOnClickListener(null);
        noResultView = null;

    }
}
