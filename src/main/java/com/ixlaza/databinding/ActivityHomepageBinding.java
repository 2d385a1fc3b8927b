/*
 * Gives typed access to the views of an inflated activity_homepage layout. Both inflate overloads
 * end in bind. bind looks up each id under the root, throws a NullPointerException naming the
 * first one it cannot find, and passes the rest to the private constructor, after which the object
 * only holds the references.
 */
package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ixlaza.R;
import com.ixlaza.ui.view.SwipeRefreshLayoutCustom;

/**
 * View binding of layout/activity_homepage.xml: its root and the views its users reach by id.
 */
public final class ActivityHomepageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLikableBadge;

    @NonNull
    public final View likeBannerContainer;

    @NonNull
    public final RecyclerView rvHomepageFilters;

    @NonNull
    public final RecyclerView rvHomepageModules;

    /**
     * Typed as SwipeRefreshLayoutCustom from com.ixlaza.ui.view, so the view under
     * swipe_refresh_layout must be that class or a subclass, or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final SwipeRefreshLayoutCustom swipeRefreshLayout;

    @NonNull
    public final TextView tvLikableBanner;

    @NonNull
    public final TextView tvLikablePoints;

    /**
     * Private, so each instance comes from bind after every argument has passed its null check.
     */
    private ActivityHomepageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLikableBadge, @NonNull View likeBannerContainer, @NonNull RecyclerView rvHomepageFilters, @NonNull RecyclerView rvHomepageModules, @NonNull SwipeRefreshLayoutCustom swipeRefreshLayout, @NonNull TextView tvLikableBanner, @NonNull TextView tvLikablePoints) {
        this.rootView = rootView;
        this.ivLikableBadge = ivLikableBadge;
        this.likeBannerContainer = likeBannerContainer;
        this.rvHomepageFilters = rvHomepageFilters;
        this.rvHomepageModules = rvHomepageModules;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvLikableBanner = tvLikableBanner;
        this.tvLikablePoints = tvLikablePoints;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the inflated root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root that bind expects,
        // while a non-null parent still shapes its layout params. attachToParent true with a null
        // parent throws NullPointerException on the next line.
        View root = inflater.inflate(R.layout.activity_homepage, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated activity_homepage layout; a missing view is an error in the layout. */
    @NonNull
    public static ActivityHomepageBinding bind(@NonNull View rootView) {
        // Ids are checked one at a time in this order. If iv_likable_badge and
        // like_banner_container are present but rv_homepage_filters is absent, the message names
        // rv_homepage_filters, and rv_homepage_modules and the later ids are never looked up.
        ImageView ivLikableBadge = rootView.findViewById(R.id.iv_likable_badge);
        if (ivLikableBadge == null) throw missing(rootView, R.id.iv_likable_badge);
        View likeBannerContainer = rootView.findViewById(R.id.like_banner_container);
        if (likeBannerContainer == null) throw missing(rootView, R.id.like_banner_container);
        RecyclerView rvHomepageFilters = rootView.findViewById(R.id.rv_homepage_filters);
        if (rvHomepageFilters == null) throw missing(rootView, R.id.rv_homepage_filters);
        RecyclerView rvHomepageModules = rootView.findViewById(R.id.rv_homepage_modules);
        if (rvHomepageModules == null) throw missing(rootView, R.id.rv_homepage_modules);
        SwipeRefreshLayoutCustom swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout == null) throw missing(rootView, R.id.swipe_refresh_layout);
        TextView tvLikableBanner = rootView.findViewById(R.id.tv_likable_banner);
        if (tvLikableBanner == null) throw missing(rootView, R.id.tv_likable_banner);
        TextView tvLikablePoints = rootView.findViewById(R.id.tv_likable_points);
        if (tvLikablePoints == null) throw missing(rootView, R.id.tv_likable_points);
        // The cast runs only after all lookups succeed, so a missing view is reported before a
        // root that is not a LinearLayout would be.
        return new ActivityHomepageBinding((LinearLayout) rootView, ivLikableBadge, likeBannerContainer, rvHomepageFilters, rvHomepageModules, swipeRefreshLayout, tvLikableBanner, tvLikablePoints);
    }

    /**
     * Returns the exception for the caller to throw. getResourceName renders the id in the message
     * as package:type/name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
