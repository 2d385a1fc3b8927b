/*
 * Finds the choice row's auto-fitting title text and root frame in a given item view and stores
 * them in the holder's fields; unbind clears them again. Each lookup throws if its id is missing
 * or has another view type.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

import me.grantland.widget.AutofitTextView;

public class SnapsChoiceSelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SnapsChoiceSelectionAdapter.MyViewHolder target;

    /**
     * Both lookups run here, so the holder's fields are filled before its constructor continues.
     */
    public SnapsChoiceSelectionAdapter$MyViewHolder_ViewBinding(SnapsChoiceSelectionAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", AutofitTextView.class);
        target.snapBrandRoot = Utils.findRequiredViewAsType(source, R.id.fl_snap_brand_root, "field 'snapBrandRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SnapsChoiceSelectionAdapter.MyViewHolder target = this.target;
        // The target is nulled after the first unbind, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBrandName = null;
        target.snapBrandRoot = null;
    }
}
