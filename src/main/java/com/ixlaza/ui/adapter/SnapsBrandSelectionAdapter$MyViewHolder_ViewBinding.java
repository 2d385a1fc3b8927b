/*
 * Looks up the brand row's name text and root frame in a given item view and stores them in the
 * holder's fields, then clears those fields again on unbind. Either lookup throws if its id is
 * missing or holds a different view type.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SnapsBrandSelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SnapsBrandSelectionAdapter.MyViewHolder target;

    /**
     * Both lookups run in the constructor, so the holder's fields can be used as soon as this
     * object exists.
     */
    public SnapsBrandSelectionAdapter$MyViewHolder_ViewBinding(SnapsBrandSelectionAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
        target.snapBrandRoot = Utils.findRequiredViewAsType(source, R.id.fl_snap_brand_root, "field 'snapBrandRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SnapsBrandSelectionAdapter.MyViewHolder target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBrandName = null;
        target.snapBrandRoot = null;
    }
}
