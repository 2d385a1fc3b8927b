/*
 * Draws a two-circle highlight. The constructor fixes both paints from one colour taken from a
 * style, each with its own alpha, and draw scales both circles to the smaller side of the current
 * bounds.
 */
package com.ixlaza.ui.view.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ixlaza.R;

/**
 * Highlight drawn over a tooltip's anchor: a translucent disc inside a fainter ring, centred in
 * the bounds. The colour is the style's android:color, else the app's primary colour.
 */
public class TooltipOverlayDrawable extends Drawable {

    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TooltipOverlayDrawable(Context context, int defStyleRes) {
        // Reads android:color from the given style resource; if it is not set, the app's primary
        // colour is used.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(defStyleRes, new int[]{android.R.attr.color});
        int color = typedArray.getColor(0, ContextCompat.getColor(context, R.color.colorPrimary));
        typedArray.recycle();

        innerPaint.setColor(color);
        // setAlpha after setColor replaces the colour's own alpha: about 60% opacity for the inner
        // disc and about 27% for the ring.
        innerPaint.setAlpha(0x99);
        outerPaint.setColor(color);
        outerPaint.setAlpha(0x44);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Bounds of 200×120 give an outer radius of 60 and an inner one of 30.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, outerPaint);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius / 2f, innerPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        innerPaint.setColorFilter(colorFilter);
        outerPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because both circles are partly see-through and the corners stay empty.
        return PixelFormat.TRANSLUCENT;
    }
}
