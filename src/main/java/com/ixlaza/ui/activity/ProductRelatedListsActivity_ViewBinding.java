/*
 * Binds ProductRelatedListsActivity's single recycler view field to the rv_products view and
 * clears it again in unbind. A second unbind throws IllegalStateException.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductRelatedListsActivity_ViewBinding implements Unbinder {

    private ProductRelatedListsActivity target;

    public ProductRelatedListsActivity_ViewBinding(ProductRelatedListsActivity target) {
        // Uses the window's decor view as the root for the view lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ProductRelatedListsActivity_ViewBinding(ProductRelatedListsActivity target, View source) {
        this.target = target;

        target.productListsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'productListsRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProductRelatedListsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productListsRecycler = null;
    }
}
