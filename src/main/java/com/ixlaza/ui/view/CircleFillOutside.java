/*
 * Draws one thick stroked arc that starts at the top and runs clockwise through the current angle,
 * 360 by default. Its stroke is wide enough to cover the area between the inscribed circle and the
 * corners of the view in the current color.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixlaza.R;
import com.ixlaza.util.AppUtils;

public class CircleFillOutside extends View {

    private int color = getResources().getColor(R.color.white);
    private float angle;
    private Paint paint;
    private RectF rect;
    private int strokeWidth;

    private int progressStroke;

    private static final int START_ANGLE_POINT = -90;

    public CircleFillOutside(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressStroke = AppUtils.dpToPx(6);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setColor(color);

        angle = 360;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Unlike the int overload, this one does not call invalidate, so the change appears only at
     * the next redraw. An int argument such as 360 resolves to the int overload.
     */
    public void setAngle(float newAngle) {
        angle = newAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);

        double halfHeight = getMeasuredHeight() / 2.0;
        // Equals h·(1 − 1/√2) for half-height h. For example, height 200 gives h = 100, and 100 −
        // 70.71 = 29.29, which truncates to 29.
        strokeWidth = (int) ((Math.sqrt(2) * halfHeight - halfHeight) / Math.sqrt(2));

        // The stroke is centred on the arc, so doubling the width plus the 6dp progress stroke
        // reaches both inward and outward.
        paint.setStrokeWidth((strokeWidth * 2) + progressStroke);

        // The oval extends past the view by strokeWidth on every side. It uses the measured width
        // for both axes, so it is a square sized by the width.
        rect = new RectF(-strokeWidth, -strokeWidth, getMeasuredWidth() + strokeWidth, getMeasuredWidth() + strokeWidth);
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint);
    }

    public void setAngle(int angleInt) {
        this.angle = angleInt;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
}
