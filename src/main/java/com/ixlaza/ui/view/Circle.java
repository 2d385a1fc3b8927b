/*
 * Draws a stroked arc inside the largest centred square that fits the view, starting at the top
 * and sweeping clockwise by the set angle; each setter redraws.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring arc starting at the top and running clockwise through angle degrees (360 draws the full
 * ring), drawn inside the view with the given stroke width and colour.
 */
public class Circle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int angle;

    public Circle(Context context) {
        this(context, null);
    }

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        // The default stroke is 4 dp converted to pixels, while setStrokeWidth takes pixels
        // directly.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setAngle(int angle) {
        this.angle = angle;
        invalidate();
    }

    public void setColor(Integer color) {
        paint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is inset on each side so the stroke stays inside the square: a 100×60
        // view with a 4 px stroke gives size 60 and the rectangle (22, 2) to (78, 58).
        float inset = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        rect.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(rect, -90, angle, false, paint);
    }
}
