/*
 * Looks up the five views SeeAllProfileBadgesNewActivity needs by resource id and stores them in
 * its fields. unbind clears them again.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ixlaza.R;

public class SeeAllProfileBadgesNewActivity_ViewBinding implements Unbinder {
    private SeeAllProfileBadgesNewActivity target;

    public SeeAllProfileBadgesNewActivity_ViewBinding(SeeAllProfileBadgesNewActivity target) {
        // With only the activity given, the window's decor view is the root searched for the
        // views.
        this(target, target.getWindow().getDecorView());
    }

    public SeeAllProfileBadgesNewActivity_ViewBinding(SeeAllProfileBadgesNewActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type. The quoted field
        // name identifies which one failed.
        target.rvBadges = Utils.findRequiredViewAsType(source, R.id.rv_all_badges, "field 'rvBadges'", RecyclerView.class);
        target.rvFeaturedBadges = Utils.findRequiredViewAsType(source, R.id.rv_featured_badges, "field 'rvFeaturedBadges'", RecyclerView.class);
        target.llFeaturedContainer = Utils.findRequiredViewAsType(source, R.id.ll_featured_container, "field 'llFeaturedContainer'", LinearLayout.class);
        target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
        target.llAppBar = Utils.findRequiredViewAsType(source, R.id.ll_appbar, "field 'llAppBar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        SeeAllProfileBadgesNewActivity target = this.target;
        // Unbinding works once. The target is nulled, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvBadges = null;
        target.rvFeaturedBadges = null;
        target.llFeaturedContainer = null;
        target.llHeaderContainer = null;
        target.llAppBar = null;
    }
}
