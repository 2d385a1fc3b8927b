/*
 * Connects the tag dialog's title, list, margin and title-container fields to the inflated layout,
 * and routes a tap on either margin view to onMarginViewClicked. The two margin views are also
 * kept here, so that unbind can remove their click listeners after nulling the fragment's fields.
 * A second unbind throws IllegalStateException.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class UserTagDialogFragment_ViewBinding implements Unbinder {
    private UserTagDialogFragment target;

    private View vTopMarginView;
    private View vBottomMarginView;

    public UserTagDialogFragment_ViewBinding(final UserTagDialogFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rvUsers'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.v_top_margin, "field 'vTopMargin' and method 'onMarginViewClicked'");
        target.vTopMargin = view;
        vTopMarginView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after a handled one, so a
        // quick double tap dismisses only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMarginViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.v_bottom_margin, "field 'vBottomMargin' and method 'onMarginViewClicked'");
        target.vBottomMargin = view;
        vBottomMarginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMarginViewClicked();
            }
        });
        target.flTitleContainer = Utils.findRequiredViewAsType(source, R.id.fl_title_container, "field 'flTitleContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        UserTagDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvUsers = null;
        target.vTopMargin = null;
        target.vBottomMargin = null;
        target.flTitleContainer = null;

        // Listeners are removed through the views kept here, because the fragment's fields were
        // already nulled above.
        vTopMarginView.setOnClickListener(null);
        vTopMarginView = null;
        vBottomMarginView.setOnClickListener(null);
        vBottomMarginView = null;
    }
}
