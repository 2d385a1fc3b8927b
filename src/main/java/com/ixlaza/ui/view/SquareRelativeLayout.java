/*
 * Measures a RelativeLayout by giving its width's measure spec to both dimensions, so the height
 * is resolved under the same constraint as the width.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose height always equals its width.
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width, this makes the height equal to the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
