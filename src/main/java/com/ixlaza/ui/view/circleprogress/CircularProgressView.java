/*
 * Draws two stroked arcs in the largest square centred in the view: a translucent white full ring
 * and an accent arc with round caps. The accent arc's sweep is the progress share of 360 degrees.
 * The square is inset by half the stroke so both strokes stay inside the view.
 */
package com.ixlaza.ui.view.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixlaza.R;

/**
 * Ring showing a progress from 0 to 100: a faint full ring with the done part drawn over it
 * clockwise from the top.
 */
public class CircularProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(0x55FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * @param progress percentage, clamped to 0..100
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Example: a 200x100 view with a stroke of 8 gives size 100 and inset 4, so the oval runs
        // from x 54 to 146 and y 4 to 96.
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        rect.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        // −90 degrees starts the arc at the top. Progress 25 sweeps 90 degrees clockwise, to the
        // right side.
        canvas.drawArc(rect, -90, progress * 360 / 100, false, progressPaint);
    }
}
