/*
 * Assigns SeeAllCampaignsActivity's campaign list and fast-scroller fields from views found by id
 * under a root view. Binding throws if either view is missing or has another type. unbind nulls
 * both fields and may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.RecyclerViewFastScroller;

public class SeeAllCampaignsActivity_ViewBinding implements Unbinder {
    private SeeAllCampaignsActivity target;

    public SeeAllCampaignsActivity_ViewBinding(SeeAllCampaignsActivity target) {
        // The root defaults to the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SeeAllCampaignsActivity_ViewBinding(SeeAllCampaignsActivity target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks this id or it is not a RecyclerView.
        target.rvCampaigns = Utils.findRequiredViewAsType(source, R.id.rv_campaigns, "field 'rvCampaigns'", RecyclerView.class);
        target.recyclerViewFastScroller = Utils.findRequiredViewAsType(source, R.id.fs_fast_scroller, "field 'recyclerViewFastScroller'", RecyclerViewFastScroller.class);
    }

    @Override
    public void unbind() {
        SeeAllCampaignsActivity target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCampaigns = null;
        target.recyclerViewFastScroller = null;

    }
}
