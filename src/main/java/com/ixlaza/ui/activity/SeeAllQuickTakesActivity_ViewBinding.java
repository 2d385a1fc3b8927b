/*
 * Looks up SeeAllQuickTakesActivity's list by resource id and stores it in rvQuickTakes. unbind
 * clears it.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SeeAllQuickTakesActivity_ViewBinding implements Unbinder {
    private SeeAllQuickTakesActivity target;

    public SeeAllQuickTakesActivity_ViewBinding(SeeAllQuickTakesActivity target) {
        // The window's decor view is the root searched.
        this(target, target.getWindow().getDecorView());
    }

    public SeeAllQuickTakesActivity_ViewBinding(SeeAllQuickTakesActivity target, View source) {
        this.target = target;

        target.rvQuickTakes = Utils.findRequiredViewAsType(source, R.id.rv_quick_takes, "field 'rvQuickTakes'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SeeAllQuickTakesActivity target = this.target;
        // The target is nulled on the first unbind, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvQuickTakes = null;
    }
}
