package com.ixlaza.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean spaceFromTop;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    /**
     * With true, every item also gets space above it.
     */
    public void setSpaceFromTop(boolean spaceFromTop) {
        this.spaceFromTop = spaceFromTop;
    }

    /**
     * Every item gets space on its left and right, nothing below, and space above only when
     * setSpaceFromTop(true) was called. Two neighbours
     * therefore sit 2 × space apart, for example 16 for a space of 8.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = 0;
        outRect.top = spaceFromTop ? space : 0;
    }
}
