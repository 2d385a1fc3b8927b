// Stand-in for CardSlider's com.github.islamkhsh.CardSliderViewPager (library not served here): a pager of
// cards, one per page, swiped sideways; its adapter is a CardSliderAdapter.
package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A plain ViewPager2 filling this frame pages the cards, so CardSlider's smaller, peeking
 * neighbour cards are never drawn.
 */
public class CardSliderViewPager extends FrameLayout {

    private final ViewPager2 pager;

    public CardSliderViewPager(Context context) {
        this(context, null);
    }

    public CardSliderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSliderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (!(adapter instanceof CardSliderAdapter)) {
            throw new IllegalArgumentException("adapter must be a CardSliderAdapter");
        }
        pager.setAdapter(adapter);
    }
}
