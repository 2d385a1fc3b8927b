/*
 * Finds five views inside a root view (the decor view by default) and assigns them to the
 * activity's fields. It also sets a debounced click listener on the back arrow that calls onBack.
 * The back view is kept in a field so that unbind can detach the listener after nulling the
 * activity fields. A second unbind call throws IllegalStateException because target is cleared on
 * the first call.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixlaza.R;

public class FollowersFollowingsActivity_ViewBinding implements Unbinder {
    private FollowersFollowingsActivity target;

    private View ivBackView;

    public FollowersFollowingsActivity_ViewBinding(FollowersFollowingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FollowersFollowingsActivity_ViewBinding(final FollowersFollowingsActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
        // A single lookup of iv_back serves both the ivBack field and the onBack click binding, so
        // if the view is missing the error names both uses.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap calls onBack only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.flSearchContainer = Utils.findRequiredViewAsType(source, R.id.fl_search_container, "field 'flSearchContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FollowersFollowingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.ivBack = null;
        target.etSearch = null;
        target.flSearchContainer = null;

        // Removing the listener drops the anonymous class's reference to target, so the view no
        // longer holds on to the activity after unbind.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
