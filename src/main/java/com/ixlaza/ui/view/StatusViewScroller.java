/*
 * Wraps a StatusView in a horizontal scroll view with its scroll bar hidden. StatusView places
 * circles of fixed radius joined by lines of fixed length, both scaled by density. centerX is the
 * one geometry formula shared by measuring, drawing and scrolling. setStepCount relayouts because
 * the width depends on the count. setCurrentCount only redraws, then posts a scroll that centres
 * the next step in the scroller.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.core.content.ContextCompat;

import com.ixlaza.R;

/**
 * Horizontally scrolling row of numbered steps joined by lines (the StatusView). The first
 * currentCount steps show as done; the row scrolls so the next step is in view.
 */
public class StatusViewScroller extends HorizontalScrollView {

    private final StatusView statusView;

    public StatusViewScroller(Context context) {
        this(context, null);
    }

    public StatusViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        statusView = new StatusView(context);
        // Wrap-content width lets the row grow wider than the scroller, which is what makes it
        // scrollable.
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public StatusView getStatusView() {
        return statusView;
    }

    /**
     * A non-static inner class, so the posted runnable can reach the scroller's smoothScrollTo and
     * getWidth.
     */
    public class StatusView extends View {

        private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint pendingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float radius;
        private final float lineLength;
        private int stepCount;
        private int currentCount;

        StatusView(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            radius = 12 * density;
            lineLength = 32 * density;
            donePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
            donePaint.setStrokeWidth(2 * density);
            pendingPaint.setColor(0xFFCCCCCC);
            pendingPaint.setStrokeWidth(2 * density);
            textPaint.setColor(ContextCompat.getColor(context, R.color.white));
            textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        public int getStepCount() {
            return stepCount;
        }

        public void setStepCount(int stepCount) {
            this.stepCount = stepCount;
            // Keeps currentCount no larger than stepCount when steps are removed, so onDraw never
            // marks more steps done than exist.
            currentCount = Math.min(currentCount, stepCount);
            // requestLayout is needed because the measured width depends on stepCount; invalidate
            // alone would keep the old width.
            requestLayout();
            invalidate();
        }

        /**
         * Number of steps done, from 0 to the step count.
         */
        public void setCurrentCount(int currentCount) {
            this.currentCount = Math.max(0, Math.min(currentCount, stepCount));
            invalidate();
            // The scroll is posted, so it runs after this call returns, when a layout requested by
            // setStepCount may already have updated the widths.
            post(new Runnable() {
                @Override
                public void run() {
                    // Targets the first step not yet done, or the last step when all are done.
                    // With 5 steps: currentCount 2 gives index 2 (the third circle), and
                    // currentCount 5 gives min(5, 4) = 4.
                    int next = Math.min(StatusView.this.currentCount, Math.max(0, stepCount - 1));
                    // Subtracting half the scroller's width centres that step. The result is
                    // floored at 0 for steps near the left edge.
                    smoothScrollTo(Math.max(0, (int) (centerX(next) - StatusViewScroller.this.getWidth() / 2f)), 0);
                }
            });
        }

        private float centerX(int step) {
            return getPaddingLeft() + radius + step * (2 * radius + lineLength);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is every diameter plus the lines between steps. For 5 steps at density 1 that
            // is 5 * 24 + 4 * 32 = 248, plus horizontal padding. Zero steps give only the padding.
            int width = (int) (stepCount * 2 * radius + Math.max(0, stepCount - 1) * lineLength) + getPaddingLeft() + getPaddingRight();
            int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cy = getPaddingTop() + radius;
            for (int i = 0; i < stepCount; i++) {
                // The line leading into step i takes step i's paint, so a line turns accent once
                // the step it reaches is done.
                Paint paint = i < currentCount ? donePaint : pendingPaint;
                if (i > 0) {
                    canvas.drawLine(centerX(i - 1) + radius, cy, centerX(i) - radius, cy, paint);
                }
                canvas.drawCircle(centerX(i), cy, radius, paint);
                // Subtracting half of (descent + ascent) moves the baseline so the number's glyph
                // box is centred vertically on the circle; ascent is negative.
                canvas.drawText(String.valueOf(i + 1), centerX(i), cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
    }
}
