/*
 * Draws a horizontal seek bar as a grey track across the whole range, an accent segment from the
 * start point to the value, and a thumb circle at the value. valueToX and xToValue share one
 * mapping: absoluteMin..absoluteMax spans the width between the paddings, inset on each side by
 * the thumb radius so the thumb never leaves the view. Touch events set the value from the
 * finger's x and tell the listener. setProgress and setAbsoluteMinMaxValue only clamp and redraw.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixlaza.R;

/**
 * Seek bar over a min..max range whose highlighted part runs from the start point (0, or the end
 * of the range nearest to it) to the thumb, so both negative and positive values read naturally.
 * Dragging reports the value to the listener; setProgress does not.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, double value);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    private double absoluteMin = -100;
    private double absoluteMax = 100;
    private double value;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(0xFFCCCCCC);
        trackPaint.setStrokeWidth(2 * density);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        rangePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setAbsoluteMinMaxValue(double min, double max) {
        this.absoluteMin = min;
        this.absoluteMax = max;
        // Keeps the current value inside the new range. For example, a value of 80 with a new
        // range of -50..50 becomes 50.
        value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setProgress(double value) {
        this.value = Math.max(absoluteMin, Math.min(absoluteMax, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb's diameter plus vertical padding, so the thumb fits. Width follows
        // the parent's spec.
        int height = Math.round(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float valueToX(double v) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        // Example: no padding, thumbRadius 20 and a view 240 wide give left 20 and width 200. With
        // a range of -100..100, the value 0 maps to 20 + 0.5 * 200 = 120.
        return (float) (left + (v - absoluteMin) / (absoluteMax - absoluteMin) * width);
    }

    private double xToValue(float x) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        // The fraction is clamped, so a finger past either end pins the value to min or max.
        double fraction = Math.max(0, Math.min(1, (x - left) / width));
        return absoluteMin + fraction * (absoluteMax - absoluteMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(valueToX(absoluteMin), y, valueToX(absoluteMax), y, trackPaint);
        // The start point is 0 clamped into the range. For a range of 10..50 it is 10, so the
        // segment grows from the left end.
        double start = Math.max(absoluteMin, Math.min(absoluteMax, 0));
        canvas.drawLine(valueToX(start), y, valueToX(value), y, rangePaint);
        canvas.drawCircle(valueToX(value), y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // After the down event, the parent may not intercept the drag (for example, to
                // scroll), so moves keep coming here.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Down, move and up each set the value and notify the listener, so one drag
                // produces many callbacks, including one on release.
                value = xToValue(event.getX());
                invalidate();
                if (listener != null) {
                    listener.onOnSeekBarValueChange(this, value);
                }
                return true;
            default:
                // Other actions, such as cancel, get View's default handling and leave the value
                // unchanged.
                return super.onTouchEvent(event);
        }
    }
}
