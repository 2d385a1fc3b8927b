/*
 * Gives every list item space pixels below it and, with the flag on, the first item the same space
 * above.
 */
package com.ixlaza.ui.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space below every item of a vertical list; with setSpaceFromTop(true) also above the first.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private boolean spaceFromTop;

    public VerticalDividerItemDecoration(int space) {
        this.space = space;
    }

    public void setSpaceFromTop(boolean spaceFromTop) {
        this.spaceFromTop = spaceFromTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // With space 16 and the flag on, item 0 gets top 16 and bottom 16; every other item gets
        // top 0 and bottom 16.
        outRect.top = (spaceFromTop && parent.getChildAdapterPosition(view) == 0) ? space : 0;
    }
}
