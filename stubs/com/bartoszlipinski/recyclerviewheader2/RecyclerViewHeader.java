// Stand-in for RecyclerViewHeader2's com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader: the served 2.0.1
// AAR is built against the old support-library RecyclerView, which this AndroidX app does not have. A header layout
// placed over the top of a RecyclerView: attachTo() keeps room for it above the list's first item and moves it with
// the list as it scrolls.
package com.bartoszlipinski.recyclerviewheader2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHeader extends RelativeLayout {

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void attachTo(final RecyclerView recycler) {
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                followList(recyclerView);
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recycler.invalidateItemDecorations();
                }
                followList(recycler);
            }
        });
    }

    // The header sits right above the first item while that item is laid out, and is hidden once it has scrolled away.
    private void followList(RecyclerView recycler) {
        View first = recycler.getChildCount() > 0 ? recycler.getChildAt(0) : null;
        if (first == null) {
            setVisibility(VISIBLE);
            setTranslationY(recycler.getTop() - getTop());
        } else if (recycler.getChildAdapterPosition(first) == 0) {
            setVisibility(VISIBLE);
            setTranslationY(recycler.getTop() + first.getTop() - getHeight() - getTop());
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
