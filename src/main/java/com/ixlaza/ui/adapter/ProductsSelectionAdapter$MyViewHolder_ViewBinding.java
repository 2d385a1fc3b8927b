/*
 * Binds the four views of a product selection row to the fields of a
 * ProductsSelectionAdapter.MyViewHolder and later clears them. The constructor looks up each view
 * by resource id inside the row's root view and stores it on the holder. unbind nulls those fields
 * and drops the holder reference, so it can succeed only once per binding.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductsSelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {

    private ProductsSelectionAdapter.MyViewHolder target;

    public ProductsSelectionAdapter$MyViewHolder_ViewBinding(ProductsSelectionAdapter.MyViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the field description, if the id is missing from
        // the row layout or the view is of another type.
        target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.fl_selection_container = Utils.findRequiredViewAsType(source, R.id.fl_selection_container, "field 'fl_selection_container'", FrameLayout.class);
        target.llReviewed = Utils.findRequiredViewAsType(source, R.id.ll_reviewed, "field 'llReviewed'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProductsSelectionAdapter.MyViewHolder target = this.target;
        // After the first unbind, target is null, so a second call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_product = null;
        target.tv_product_name = null;
        target.fl_selection_container = null;
        target.llReviewed = null;
    }
}
