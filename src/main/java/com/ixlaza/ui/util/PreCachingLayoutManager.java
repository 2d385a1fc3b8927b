package com.ixlaza.ui.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical linear layout manager that lays out one screen height beyond the visible area, so
 * the items below are ready before they scroll in.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    private final Context context;

    public PreCachingLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        int extraSpace = context.getResources().getDisplayMetrics().heightPixels;
        extraLayoutSpace[0] = extraSpace;
        extraLayoutSpace[1] = extraSpace;
    }
}
