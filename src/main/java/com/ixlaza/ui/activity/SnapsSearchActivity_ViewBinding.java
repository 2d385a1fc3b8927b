/*
 * Connects SnapsSearchActivity to its layout: looks up each annotated view by id, stores it in the
 * matching activity field, and attaches click handlers that call submitAProduct and
 * changeResulView. unbind reverses all of this, nulling the fields and removing both listeners,
 * and may be called only once per binding.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SnapsSearchActivity_ViewBinding implements Unbinder {
    private SnapsSearchActivity target;

    /**
     * Kept only so unbind can remove the click listener that was attached to this view.
     */
    private View submitAProductView;

    private View ivResultView;

    public SnapsSearchActivity_ViewBinding(final SnapsSearchActivity snapsSearchActivity) {
        // With no root view given, the window's decor view is searched, so setContentView must
        // already have been called.
        this(snapsSearchActivity, snapsSearchActivity.getWindow().getDecorView());
    }

    public SnapsSearchActivity_ViewBinding(final SnapsSearchActivity snapsSearchActivity, View source) {
        this.target = snapsSearchActivity;
        // The description string names the field in the error ButterKnife raises when no view with
        // this id exists.
        snapsSearchActivity.container_search = Utils.findRequiredView(source, R.id.container_search, "field 'container_search'");
        snapsSearchActivity.container_no_search = Utils.findRequiredView(source, R.id.container_no_search, "field 'container_no_search'");
        snapsSearchActivity.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
        snapsSearchActivity.rv_searchList = Utils.findRequiredViewAsType(source, R.id.rv_searchList, "field 'rv_searchList'", RecyclerView.class);
        snapsSearchActivity.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
        snapsSearchActivity.searchResultScroll = Utils.findRequiredViewAsType(source, R.id.searchResultScroll, "field 'searchResultScroll'", ScrollView.class);
        snapsSearchActivity.scrollPlaceHolder = Utils.findRequiredViewAsType(source, R.id.scrollPlaceHolder, "field 'scrollPlaceHolder'", ScrollView.class);
        // One lookup serves both the field and the click handler, so the description names both.
        View view = Utils.findRequiredView(source, R.id.submit_a_product, "field 'submit_a_product' and method 'submitAProduct'");
        snapsSearchActivity.submit_a_product = Utils.castView(view, R.id.submit_a_product, "field 'submit_a_product'", TextView.class);
        submitAProductView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // opens the submit screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                snapsSearchActivity.submitAProduct();
            }
        });

        View resultView = Utils.findRequiredView(source, R.id.iv_result, "field 'iv_result' and method 'changeResulView'");
        snapsSearchActivity.iv_result = Utils.castView(resultView, R.id.iv_result, "field 'iv_result'", ImageView.class);
        ivResultView = resultView;
        // Each debounced click flips the grid and list views once.
        resultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                snapsSearchActivity.changeResulView();
            }
        });

    }

    @Override
    public void unbind() {
        SnapsSearchActivity snapsSearchActivity = this.target;
        if (snapsSearchActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind call throw instead of running twice.
            this.target = null;
            snapsSearchActivity.container_search = null;
            snapsSearchActivity.container_no_search = null;
            snapsSearchActivity.rv_search = null;
            snapsSearchActivity.rv_searchList = null;
            snapsSearchActivity.tv_result = null;
            snapsSearchActivity.searchResultScroll = null;
            snapsSearchActivity.scrollPlaceHolder = null;
            snapsSearchActivity.submit_a_product = null;
            snapsSearchActivity.iv_result = null;
            // The listeners refer to the activity, so removing them stops the views from holding
            // on to it after unbind.
            this.submitAProductView.setOnClickListener(null);
            this.submitAProductView = null;
            this.ivResultView.setOnClickListener(null);
            this.ivResultView = null;
        }
    }
}
