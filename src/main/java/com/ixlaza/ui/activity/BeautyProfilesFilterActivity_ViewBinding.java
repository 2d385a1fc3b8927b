/*
 * Connects BeautyProfilesFilterActivity to its layout: it finds the question list and both buttons
 * in the given view, routes taps on reset and done to onButtonCliked, and undoes all of this in
 * unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BeautyProfilesFilterActivity_ViewBinding implements Unbinder {
    private BeautyProfilesFilterActivity target;

    private View bReset;
    private View bDone;

    /**
     * Binds against the window's decor view, so setContentView must have run before this.
     */
    public BeautyProfilesFilterActivity_ViewBinding(BeautyProfilesFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BeautyProfilesFilterActivity_ViewBinding(final BeautyProfilesFilterActivity target, View source) {
        this.target = target;

        target.rvBeautyProfile = Utils.findRequiredViewAsType(source, R.id.rv_beauty_profile, "field 'rvBeautyProfile'", RecyclerView.class);

        bReset = Utils.findRequiredView(source, R.id.b_reset, "method 'onButtonCliked'");
        // The debouncing listener drops repeat taps that arrive before the previous one is
        // handled, so a double tap cannot trigger the handler twice.
        bReset.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonCliked(p0);
            }
        });

        bDone = Utils.findRequiredView(source, R.id.b_done, "method 'onButtonCliked'");
        bDone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonCliked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BeautyProfilesFilterActivity target = this.target;
        // A second unbind throws, since the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvBeautyProfile = null;

        bReset.setOnClickListener(null);
        bReset = null;
        bDone.setOnClickListener(null);
        bDone = null;

    }
}
