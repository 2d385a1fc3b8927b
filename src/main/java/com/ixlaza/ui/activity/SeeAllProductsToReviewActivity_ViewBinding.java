/*
 * Finds SeeAllProductsToReviewActivity's products grid and filter row by id under a root view and
 * assigns them. Binding throws if either view is missing or of a different type. unbind nulls both
 * fields and throws if called again.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SeeAllProductsToReviewActivity_ViewBinding implements Unbinder {
    private SeeAllProductsToReviewActivity target;

    public SeeAllProductsToReviewActivity_ViewBinding(SeeAllProductsToReviewActivity target) {
        // The root defaults to the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SeeAllProductsToReviewActivity_ViewBinding(SeeAllProductsToReviewActivity target, View source) {
        this.target = target;

        target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rv_filters, "field 'rvFilters'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SeeAllProductsToReviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind hit the guard above.
        this.target = null;

        target.rvProducts = null;
        target.rvFilters = null;

    }
}
