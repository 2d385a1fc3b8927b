/*
 * Wires iv_exit in SnapTooltipDialogFragment's layout to onExit through a debounced click
 * listener; unbind removes the listener and releases the view.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SnapTooltipDialogFragment_ViewBinding implements Unbinder {
    private SnapTooltipDialogFragment target;

    private View exitView;

    public SnapTooltipDialogFragment_ViewBinding(final SnapTooltipDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if iv_exit is missing from the layout, and the description names the method for
        // that error.
        view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onExit'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onExit();
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind a second time throws, because target is already null.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        exitView.setOnClickListener(null);
        exitView = null;
    }
}
