/*
 * Connects the three views of a product-selection row to its view holder fields and later releases
 * them. Construction finds each view by id and fails if one is missing or of another type. unbind
 * nulls the fields once and throws if it is called again.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SnapsProductsSelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SnapsProductsSelectionAdapter.MyViewHolder target;

    public SnapsProductsSelectionAdapter$MyViewHolder_ViewBinding(SnapsProductsSelectionAdapter.MyViewHolder target, View source) {
        this.target = target;
        target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        // The checkbox field maps to cb_selected, an id whose name differs from the field's.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'checkbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SnapsProductsSelectionAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProduct = null;
        target.tvProductName = null;
        target.checkbox = null;
    }
}
