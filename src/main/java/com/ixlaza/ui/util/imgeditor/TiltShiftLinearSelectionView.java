/*
 * Paints a translucent white wash with a clear horizontal band between two y positions, and lets
 * touches move those positions. One finger slides the band and keeps its height; two fingers place
 * each edge. Touch handling only updates y and invalidates. onDraw then either paints, or, when a
 * report is pending after a finger lifts or after refreshView, sends the positions to the listener
 * instead of painting for that frame. The starting positions are set in dispatchDraw, once the
 * view has its size.
 */
package com.ixlaza.ui.util.imgeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.renderscript.Float2;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixlaza.R;

public class TiltShiftLinearSelectionView extends View {

    public interface LinearUpdateListener {
        void onLinesUpdated(Float2 lines);

        void onLinesDragStarted();
    }

    private static final int MAX_POINT_CNT = 2;
    private LinearUpdateListener linearUpdateListener;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * y[0] starts as the upper edge. In two-finger mode each index follows the pointer with the
     * same id, so the order can flip.
     */
    private float[] y = new float[MAX_POINT_CNT];
    private boolean[] isTouch = new boolean[MAX_POINT_CNT];
    private boolean firstLoadDone;
    /**
     * Set when a finger lifts or by refreshView. It makes the next onDraw report instead of paint.
     */
    private boolean waitingForListenerUpdate;

    public TiltShiftLinearSelectionView(Context context) {
        super(context);
    }

    public TiltShiftLinearSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TiltShiftLinearSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TiltShiftLinearSelectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!firstLoadDone) {
            firstLoadDone = true;
            //set initial points
            y[0] = getHeight() / 2 - getHeight() / 4;
            y[1] = getHeight() / 2 + getHeight() / 4;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (waitingForListenerUpdate && linearUpdateListener!=null) {
            // Both positions are divided by the view width. The flag is then cleared so the next
            // frame paints again.
            linearUpdateListener.onLinesUpdated(new Float2(y[0] / (float)getWidth(), y[1] / (float)getWidth()));
            waitingForListenerUpdate=false;
        } else {
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            // A new Paint each frame drops the previous frame's shader and transfer mode, so the
            // wash is drawn plain.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setAlpha(95);
            canvas.drawRect(rectF, paint);

            paint.setShader(new LinearGradient(0, y[0], 0, y[1],
                    new int[]{Color.WHITE, getResources().getColor(R.color.divider_bg), Color.TRANSPARENT, getResources().getColor(R.color.divider_bg), Color.WHITE}, new float[]{0f, 0.1f, 0.5f, 0.9f, 1f}, Shader.TileMode.MIRROR));
            // SRC_OUT replaces the wash inside the band rather than blending over it. The
            // gradient's transparent middle leaves that area clear, and its ends fade back to
            // white.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            canvas.drawRect(new RectF(0, y[0], getWidth(), y[1]), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size offered by the parent, whatever the measure mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The acting pointer's index, which identifies the second finger on pointer-down and
        // pointer-up actions.
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = event.getPointerId(pointerIndex);
        int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;

        int pointCnt = event.getPointerCount();
        if (pointCnt==1) {
            //single touch moves both lines, keeping their distance, centered on the touch
            float currentY = event.getY(0);
            // Example: edges at 200 and 600 give a half-height of 200, so a finger at 500 moves
            // them to 300 and 700.
            float currentDiff = (y[1] - y[0])/2f;
            y[0] = currentY - currentDiff;
            y[1] = currentY + currentDiff;
        } else if (pointCnt<=MAX_POINT_CNT && pointerIndex<=MAX_POINT_CNT-1 && pointerId<=MAX_POINT_CNT-1) {
            for (int size = pointCnt, i = 0; i < size; i++) {
                int id = event.getPointerId(i);
                if (id > MAX_POINT_CNT - 1) {
                    continue;
                }
                y[id] = (int) event.getY(i);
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
        // Drag start is sent at once on the first touch. The final positions are sent only on the
        // draw after the last finger lifts.
        if(maskedAction == MotionEvent.ACTION_DOWN && linearUpdateListener!=null) {
            linearUpdateListener.onLinesDragStarted();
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

    public void setLinearUpdateListener(LinearUpdateListener linearUpdateListener) {
        this.linearUpdateListener = linearUpdateListener;
    }
}
