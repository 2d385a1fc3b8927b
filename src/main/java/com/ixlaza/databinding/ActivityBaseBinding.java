/*
 * Wraps an inflated activity_base layout and gives callers typed references to its views, found
 * once by id instead of by repeated lookups. Both inflate overloads end in bind. bind looks up
 * each id, throws a NullPointerException naming the first id it cannot find, and passes the
 * results to the private constructor. Two of the ids lead to included sub-layouts, which bind
 * hands to IncludeCreateMenuBinding.bind and IncludeOfflinePageBinding.bind, so their checks run
 * inside this one. Once built, the object does no further lookups and only holds the references.
 */
package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlaza.R;

/**
 * View binding of layout/activity_base.xml: its root and the views its users reach by id.
 */
public final class ActivityBaseBinding implements ViewBinding {

    /**
     * Reached through getRoot. bind casts the passed view to RelativeLayout, so a layout whose
     * root is another class fails there with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View appBar;

    @NonNull
    public final View circularRevealContainer;

    /**
     * Declared as FrameLayout, so the assignment in bind casts to that type, and any other widget
     * class under the container id raises ClassCastException instead of binding.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final View contentContainer;

    @NonNull
    public final View endlessProgress;

    @NonNull
    public final View fakeSplashContainer;

    @NonNull
    public final LinearLayout navbarContainer;

    @NonNull
    public final View offlineBar;

    @NonNull
    public final View overlay;

    @NonNull
    public final View progressView;

    @NonNull
    public final View splashTaglineContainer;

    @NonNull
    public final View toolbar;

    @NonNull
    public final TextView tvBottomError;

    @NonNull
    public final TextView tvSplashTagline;

    @NonNull
    public final View uploadRetryView;

    @NonNull
    public final View shimmeringProgress;

    /**
     * Holds a nested binding rather than a View, so callers reach the menu's buttons through its
     * fields, and building it runs that binding's own null checks.
     */
    @NonNull
    public final IncludeCreateMenuBinding createMenu;

    @NonNull
    public final IncludeOfflinePageBinding offlinePage;

    private ActivityBaseBinding(@NonNull RelativeLayout rootView, @NonNull View appBar, @NonNull View circularRevealContainer, @NonNull FrameLayout container, @NonNull View contentContainer, @NonNull View endlessProgress, @NonNull View fakeSplashContainer, @NonNull LinearLayout navbarContainer, @NonNull View offlineBar, @NonNull View overlay, @NonNull View progressView, @NonNull View splashTaglineContainer, @NonNull View toolbar, @NonNull TextView tvBottomError, @NonNull TextView tvSplashTagline, @NonNull View uploadRetryView, @NonNull View shimmeringProgress, @NonNull IncludeCreateMenuBinding createMenu, @NonNull IncludeOfflinePageBinding offlinePage) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.circularRevealContainer = circularRevealContainer;
        this.container = container;
        this.contentContainer = contentContainer;
        this.endlessProgress = endlessProgress;
        this.fakeSplashContainer = fakeSplashContainer;
        this.navbarContainer = navbarContainer;
        this.offlineBar = offlineBar;
        this.overlay = overlay;
        this.progressView = progressView;
        this.splashTaglineContainer = splashTaglineContainer;
        this.toolbar = toolbar;
        this.tvBottomError = tvBottomError;
        this.tvSplashTagline = tvSplashTagline;
        this.uploadRetryView = uploadRetryView;
        this.shimmeringProgress = shimmeringProgress;
        this.createMenu = createMenu;
        this.offlinePage = offlinePage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true, so LayoutInflater returns the
        // layout's own root, which bind needs, rather than the parent. A non-null parent still
        // supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_base, parent, false);
        // attachToParent true needs a non-null parent, or this call throws NullPointerException.
        // The view is added before bind runs, so a later missing-view error leaves it attached.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated activity_base layout; a missing view is an error in the layout. */
    @NonNull
    public static ActivityBaseBinding bind(@NonNull View rootView) {
        // Each lookup is checked at once and in this fixed order, so only the first missing id is
        // reported. With app_bar present and circular_reveal_container absent, the message names
        // circular_reveal_container and no later id is examined.
        View appBar = rootView.findViewById(R.id.app_bar);
        if (appBar == null) throw missing(rootView, R.id.app_bar);
        View circularRevealContainer = rootView.findViewById(R.id.circular_reveal_container);
        if (circularRevealContainer == null) throw missing(rootView, R.id.circular_reveal_container);
        FrameLayout container = rootView.findViewById(R.id.container);
        if (container == null) throw missing(rootView, R.id.container);
        View contentContainer = rootView.findViewById(R.id.content_container);
        if (contentContainer == null) throw missing(rootView, R.id.content_container);
        View endlessProgress = rootView.findViewById(R.id.endless_progress);
        if (endlessProgress == null) throw missing(rootView, R.id.endless_progress);
        View fakeSplashContainer = rootView.findViewById(R.id.fake_splash_container);
        if (fakeSplashContainer == null) throw missing(rootView, R.id.fake_splash_container);
        LinearLayout navbarContainer = rootView.findViewById(R.id.navbar_container);
        if (navbarContainer == null) throw missing(rootView, R.id.navbar_container);
        View offlineBar = rootView.findViewById(R.id.offline_bar);
        if (offlineBar == null) throw missing(rootView, R.id.offline_bar);
        View overlay = rootView.findViewById(R.id.overlay);
        if (overlay == null) throw missing(rootView, R.id.overlay);
        View progressView = rootView.findViewById(R.id.progress_view);
        if (progressView == null) throw missing(rootView, R.id.progress_view);
        View splashTaglineContainer = rootView.findViewById(R.id.splash_tagline_container);
        if (splashTaglineContainer == null) throw missing(rootView, R.id.splash_tagline_container);
        View toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) throw missing(rootView, R.id.toolbar);
        TextView tvBottomError = rootView.findViewById(R.id.tv_bottom_error);
        if (tvBottomError == null) throw missing(rootView, R.id.tv_bottom_error);
        TextView tvSplashTagline = rootView.findViewById(R.id.tv_splash_tagline);
        if (tvSplashTagline == null) throw missing(rootView, R.id.tv_splash_tagline);
        View uploadRetryView = rootView.findViewById(R.id.upload_retry_view);
        if (uploadRetryView == null) throw missing(rootView, R.id.upload_retry_view);
        View shimmeringProgress = rootView.findViewById(R.id.shimmering_progress);
        if (shimmeringProgress == null) throw missing(rootView, R.id.shimmering_progress);
        // The view with id create_menu is treated as the root of the create-menu layout and bound
        // on its own. An exception from that nested bind, such as a missing btn_add_photo, leaves
        // this method unchanged.
        View createMenuView = rootView.findViewById(R.id.create_menu);
        if (createMenuView == null) throw missing(rootView, R.id.create_menu);
        IncludeCreateMenuBinding createMenu = IncludeCreateMenuBinding.bind(createMenuView);
        View offlinePageView = rootView.findViewById(R.id.offline_page);
        if (offlinePageView == null) throw missing(rootView, R.id.offline_page);
        IncludeOfflinePageBinding offlinePage = IncludeOfflinePageBinding.bind(offlinePageView);
        return new ActivityBaseBinding((RelativeLayout) rootView, appBar, circularRevealContainer, container, contentContainer, endlessProgress, fakeSplashContainer, navbarContainer, offlineBar, overlay, progressView, splashTaglineContainer, toolbar, tvBottomError, tvSplashTagline, uploadRetryView, shimmeringProgress, createMenu, offlinePage);
    }

    /**
     * Builds the exception rather than throwing it, so callers write throw missing(...) and the
     * compiler sees that the branch ends. getResourceName turns the int id into its full name for
     * the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
