/*
 * Connects SnapsActivity's bound fields and click handlers to views found under a root view, and
 * undoes this in unbind. The constructor looks up each required view and casts it to the field's
 * type. For each clickable view it stores the view in a field and sets a debouncing listener that
 * calls the activity method. unbind then nulls the activity's fields and removes those listeners,
 * and it may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.islamkhsh.CardSliderViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ixlaza.R;

public class SnapsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is null after unbind, which is how a second unbind is detected.
     */
    private SnapsActivity target;

    /**
     * Views that get listeners are kept here so unbind can remove the listeners after the
     * activity's fields are cleared.
     */
    private View view7f0a0753;

    private View view7f0a0430;

    private View view7f0a0384;

    private View view7f0a04e0;

    private View view7f0a0163;

    /**
     * Uses the window's decor view as the root, so every id is searched in the whole window.
     */
    public SnapsActivity_ViewBinding(SnapsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SnapsActivity_ViewBinding(final SnapsActivity target, View source) {
        this.target = target;

        // A missing view or one of the wrong type makes the lookup throw, with the description
        // text naming the field or method.
        View view;
        target.activeSnaps = Utils.findRequiredViewAsType(source, R.id.showed_snaps, "field 'activeSnaps'", RecyclerView.class);
        target.hiddenSnaps = Utils.findRequiredViewAsType(source, R.id.hidden_snaps, "field 'hiddenSnaps'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'tabLayout'", TabLayout.class);
        // Tapping the popup itself, not only its cancel button, closes it through hidePopUp.
        view = Utils.findRequiredView(source, R.id.popup, "field 'hideSnapConfirmationPopup' and method 'hidePopUp'");
        target.hideSnapConfirmationPopup = Utils.castView(view, R.id.popup, "field 'hideSnapConfirmationPopup'", LinearLayout.class);
        view7f0a0753 = view;
        // The debouncing listener drops a click that comes right after one it has just handled, so
        // a double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hidePopUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.hide_it, "field 'hide_it' and method 'hideSnap'");
        target.hide_it = Utils.castView(view, R.id.hide_it, "field 'hide_it'", TextView.class);
        view7f0a0430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideSnap();
            }
        });
        target.rlRootContainer = Utils.findRequiredViewAsType(source, R.id.rl_root_container, "field 'rlRootContainer'", RelativeLayout.class);
        target.vpInfoPager = Utils.findRequiredViewAsType(source, R.id.vp_info_pager, "field 'vpInfoPager'", CardSliderViewPager.class);
        // A tap on the info container closes the carousel.
        view = Utils.findRequiredView(source, R.id.fl_info_container, "field 'flInfoContainer' and method 'onInfoCarouselOutboundClicked'");
        target.flInfoContainer = Utils.castView(view, R.id.fl_info_container, "field 'flInfoContainer'", FrameLayout.class);
        view7f0a0384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoCarouselOutboundClicked();
            }
        });
        target.tvSnapsDescription = Utils.findRequiredViewAsType(source, R.id.tv_snaps_description, "field 'tvSnapsDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_info, "field 'ivInfo' and method 'onInfoClicked'");
        target.ivInfo = Utils.castView(view, R.id.iv_info, "field 'ivInfo'", ImageView.class);
        view7f0a04e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoClicked();
            }
        });
        // The cancel button gets a listener but no field, so it is kept only for clearing in
        // unbind.
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
        view7f0a0163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        SnapsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.activeSnaps = null;
        target.hiddenSnaps = null;
        target.tabLayout = null;
        target.hideSnapConfirmationPopup = null;
        target.hide_it = null;
        target.rlRootContainer = null;
        target.vpInfoPager = null;
        target.flInfoContainer = null;
        target.tvSnapsDescription = null;
        target.ivInfo = null;

        view7f0a0753.setOnClickListener(null);
        view7f0a0753 = null;
        view7f0a0430.setOnClickListener(null);
        view7f0a0430 = null;
        view7f0a0384.setOnClickListener(null);
        view7f0a0384 = null;
        view7f0a04e0.setOnClickListener(null);
        view7f0a04e0 = null;
        view7f0a0163.setOnClickListener(null);
        view7f0a0163 = null;
    }
}
