/*
 * ParentRecyclerView subclass whose requestDisallowInterceptTouchEvent does nothing, so requests
 * from its children never reach ancestors, which therefore stay able to intercept touches.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class ChildRecyclerView extends ParentRecyclerView {

    public ChildRecyclerView(Context context) {
        this(context, null);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {

    }
}
