/*
 * Paints a translucent white wash with a clear circle, lets touches move or resize that circle,
 * and reports its normalised centre and radius to a listener. One finger puts the centre under the
 * finger and keeps the radius. Two fingers set the centre to their midpoint and the radius to half
 * their distance. A non-null point marks single-finger mode and null marks two-finger mode, which
 * onDraw reads to choose the centre. Touches only update state and invalidate; onDraw either
 * paints or, when a report is pending, calls the listener and skips painting that frame.
 */
package com.ixlaza.ui.util.imgeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.renderscript.Float2;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixlaza.R;

public class TiltShiftRadialSelectionView extends View {
    public interface CircleUpdateListener {
        void onCircleUpdated(Float2 center, float radius);

        void onCircleDragStarted();
    }

    private static final int MAX_POINT_CNT = 2;
    /**
     * Called without a null check in onTouchEvent and onDraw, so it must be set before the first
     * touch or refreshView.
     */
    private CircleUpdateListener circleUpdateListener;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Two-finger positions, stored by pointer index and truncated to whole pixels. They are read
     * only while point is null.
     */
    private float[] x = new float[MAX_POINT_CNT];
    private float[] y = new float[MAX_POINT_CNT];
    private boolean[] isTouch = new boolean[MAX_POINT_CNT];
    private boolean firstLoadDone;
    private boolean waitingForListenerUpdate;
    /**
     * The centre in single-finger mode. It is null while two fingers define the circle.
     */
    private Point point = new Point();
    /**
     * The last radius in pixels. Two-finger frames update it and one-finger moves keep it.
     */
    private float radius = 0;

    public TiltShiftRadialSelectionView(Context context) {
        super(context);
    }

    public TiltShiftRadialSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TiltShiftRadialSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TiltShiftRadialSelectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!firstLoadDone) {
            firstLoadDone = true;
            // Example: an 800 by 1200 view starts with its centre at (400, 600) and a radius of
            // 200.
            point = new Point(getWidth() / 2, getHeight() / 2);
            radius = getWidth() / 4;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = point != null ? point.x : (x[0] + x[1]) /2;
        float cy = point != null ? point.y : (y[0] + y[1])/2;
        // two-finger radius is half the distance between the fingers and is kept for later single-finger moves
        if (point == null) {
            // Fingers at (100, 100) and (400, 500) are 500 apart, which gives a centre of (250,
            // 300) and a radius of 250.
            radius = (float) (Math.sqrt(Math.pow(x[1] - x[0], 2) + Math.pow(y[1] - y[0], 2)) / 2);
        }
        float r = radius;

        if (waitingForListenerUpdate) {
            // The centre is normalised by width and height, and the radius by width. This frame
            // isn't painted, and the flag is cleared.
            circleUpdateListener.onCircleUpdated(new Float2(cx / (float)getWidth(), cy / (float)getHeight()), r / (float)getWidth());
            waitingForListenerUpdate=false;
        } else {
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            // A fresh Paint keeps the previous frame's shader and transfer mode off the wash.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setAlpha(95);
            canvas.drawRect(rectF, paint);

            // RadialGradient rejects a radius of zero or less. At radius 0 the circle is drawn
            // with the plain paint instead, as on the first frame, since onDraw runs before
            // dispatchDraw sets the starting circle.
            if(r>0) {
                paint.setShader(new RadialGradient(cx, cy, r,
                        new int[]{Color.TRANSPARENT, Color.TRANSPARENT, getResources().getColor(R.color.divider_bg), Color.WHITE}, new float[]{0f, 0.8f, 0.9f, 1f}, Shader.TileMode.MIRROR));
                // SRC_OUT replaces the wash under the circle, so the transparent inner 80 percent
                // stays clear and the rim fades to white.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            }
            canvas.drawCircle(cx, cy, r, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = event.getPointerId(pointerIndex);
        int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;

        int pointCnt = event.getPointerCount();
        if (pointCnt == 1) {
            // A single finger only moves the centre. The radius from the last two-finger frame
            // stays.
            point = new Point((int)event.getX(0), (int)event.getY(0));
        } else if (pointCnt <= MAX_POINT_CNT && pointerIndex <= MAX_POINT_CNT - 1 && pointerId <= MAX_POINT_CNT - 1) {
            // Clearing point switches onDraw to the two-finger midpoint and radius.
            point=null;
            for (int size = pointCnt, i = 0; i < size; i++) {
                int id = event.getPointerId(i);
                x[i] = (int) event.getX(i);
                y[i] = (int) event.getY(i);
            }
            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN:
                    isTouch[pointerId] = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    isTouch[pointerId] = true;
                    break;
                case MotionEvent.ACTION_UP:
                    isTouch[pointerId] = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    isTouch[pointerId] = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    isTouch[pointerId] = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isTouch[pointerId] = false;
                    break;
                default:
                    isTouch[pointerId] = false;
                    break;
            }
        }
        // Drag start is sent on the first touch. The circle is reported only on the draw after the
        // last finger lifts.
        if(maskedAction == MotionEvent.ACTION_DOWN) {
            circleUpdateListener.onCircleDragStarted();
        } else if (maskedAction == MotionEvent.ACTION_UP) {
            waitingForListenerUpdate=true;
        }
        invalidate();
        return true;
    }

    public void refreshView() {
        this.waitingForListenerUpdate=true;
        this.invalidate();
    }

    public void setCircleUpdateListener(CircleUpdateListener circleUpdateListener) {
        this.circleUpdateListener = circleUpdateListener;
    }
}
