package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {

    private int mCurrentPagePosition = 0;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Size the pager to the height of the current page.
        try {
            // Children are not kept in page order, so the page is found by where it is laid out:
            // page n starts n page widths (each plus the page margin) from the left padding. If no
            // child is there yet, the incoming height spec is kept.
            int pageLeft = getPaddingLeft() + mCurrentPagePosition * (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() + getPageMargin());
            View child = null;
            for (int i = 0; i < getChildCount() && child == null; i++) {
                if (Math.abs(getChildAt(i).getLeft() - pageLeft) <= 1) {
                    child = getChildAt(i);
                }
            }
            if (child != null) {
                // Measuring with an UNSPECIFIED height gets the page's natural height, which then
                // becomes the pager's exact height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
        }

    }

    /**
     * Remeasures the ViewPager using the page at the given position.
     */
    public void reMeasureCurrentPage(int currentPage) {
        // Call this after a page change so the next layout pass resizes the pager to that page.
        mCurrentPagePosition = currentPage;
        requestLayout();
    }
}
