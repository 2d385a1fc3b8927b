package com.ixlaza.ui.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that never scrolls on its own; it shows all its items inside a scrolling parent.
 */
public class UnscrollableGridLayoutManager extends GridLayoutManager {

    public UnscrollableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
