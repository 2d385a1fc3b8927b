/*
 * Binds the single photo view of a swatch detail row to its holder field by id, failing if the
 * view is missing or is not an ImageView. unbind nulls that field and throws if it is called
 * twice.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SwatchesAdapter$SwatchViewHolder_ViewBinding implements Unbinder {
    private SwatchesAdapter.SwatchViewHolder target;

    public SwatchesAdapter$SwatchViewHolder_ViewBinding(SwatchesAdapter.SwatchViewHolder target, View source) {
        this.target = target;

        target.productImage = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'productImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        SwatchesAdapter.SwatchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productImage = null;
    }
}
