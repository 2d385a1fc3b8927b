/*
 * Measures a FrameLayout by giving its width's measure spec to both dimensions, so the height is
 * resolved under the same constraint as the width.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height always equals its width.
 */
public class SquareLayout extends FrameLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width, the height comes out equal to it.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
