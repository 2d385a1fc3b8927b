/*
 * ButterKnife binding for ProductListActivity: the constructor finds rv_items in the given view
 * tree and stores it on the activity, and unbind clears it.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductListActivity_ViewBinding implements Unbinder {
    private ProductListActivity target;

    /**
     * Searches the window's decor view, so the content view must already be set or the required
     * lookup throws.
     */
    public ProductListActivity_ViewBinding(ProductListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
        this.target = target;

        target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProductListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_items = null;
    }
}
