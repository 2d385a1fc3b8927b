/*
 * Shows the tooltip overlay drawable as an image and records a margin size read from a style
 * resource. Each constructor ends in init, which builds the drawable and reads the margin from the
 * same style, so getLayoutMargins is valid as soon as construction finishes.
 */
package com.ixlaza.ui.view.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixlaza.R;
import com.ixlaza.StyleableAttributes;

public class TooltipOverlay extends AppCompatImageView {

    private int mMargins;

    public TooltipOverlay(Context context) {
        this(context, null);
    }

    public TooltipOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.ToolTipOverlayDefaultStyle);
    }

    /**
     * init uses ToolTipLayoutDefaultStyle, not defStyleAttr, for both the drawable and the margin.
     */
    public TooltipOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, R.style.ToolTipLayoutDefaultStyle);
    }

    public TooltipOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        init(context, defStyleRes);
    }

    /**
     * The drawable is set first. The TypedArray is recycled only after index 0 is read, and the
     * margin falls back to 0 when the style has no value.
     */
    private void init(Context context, int defStyleRes) {
        setImageDrawable(new TooltipOverlayDrawable(context, defStyleRes));

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                defStyleRes, StyleableAttributes.TOOLTIP_OVERLAY_STYLEABLE
        );

        mMargins = typedArray.getDimensionPixelSize(0, 0);

        typedArray.recycle();
    }

    public int getLayoutMargins() {
        return mMargins;
    }
}
