/*
 * Overlay that lets the user place two horizontal lines over an image for a linear tilt-shift
 * effect and reports their positions. Touches move the lines. Drawing shows a translucent white
 * veil with a graded band between the lines. After a gesture ends or refreshView is called, the
 * next draw reports the line positions to the listener instead of painting. The lines get their
 * starting places during the first draw pass, once the view has a height.
 */
package com.ixlaza.imgeditor;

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

  private static final int MAX_POINT_CNT = 2;
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float[] y = new float[MAX_POINT_CNT];
  private boolean[] isTouch = new boolean[MAX_POINT_CNT];
  private LinearUpdateListener linearUpdateListener;
  /**
   * Set when the lines should be reported; the next onDraw that has a listener consumes it.
   */
  private boolean waitingForListenerUpdate;
  private boolean firstLoadDone;

  public TiltShiftLinearSelectionView(Context context) {
    super(context);
  }

  public TiltShiftLinearSelectionView(final Context context,
      final AttributeSet attrs) {
    super(context, attrs);
  }

  public TiltShiftLinearSelectionView(final Context context,
      final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  public TiltShiftLinearSelectionView(final Context context,
      final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (!firstLoadDone) {
      firstLoadDone = true;
      // Lines start a quarter of the height either side of the middle, in integer pixels: a height
      // of 800 gives 200 and 600.
      y[0] = getHeight() / 2 - getHeight() / 4;
      y[1] = getHeight() / 2 + getHeight() / 4;
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // A reporting frame draws nothing; with no listener the flag stays set and normal drawing
    // continues.
    if (waitingForListenerUpdate && linearUpdateListener != null) {
      linearUpdateListener.onLinesUpdated(new Float2(y[0] / getWidth(), y[1] / getWidth()));
      waitingForListenerUpdate = false;
    } else {
      RectF overlayRect = new RectF(0, 0, getWidth(), getHeight());
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(Color.WHITE);
      paint.setAlpha(95);
      canvas.drawRect(overlayRect, paint);

      // The gradient runs from the top line to the bottom line: white at both ends, the background
      // colour at 10 and 90 percent and clear in the middle. It is drawn with SRC_OUT, which
      // replaces the veil inside the band instead of blending over it.
      Shader linearGradient = new LinearGradient(0, y[0], 0, y[1],
          new int[]{Color.WHITE, getResources().getColor(R.color.bg), Color.TRANSPARENT,
              getResources().getColor(R.color.bg), Color.WHITE},
          new float[]{0, 0.1f, 0.5f, 0.9f, 1}, Shader.TileMode.MIRROR);
      paint.setShader(linearGradient);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
      RectF rectF = new RectF(0, y[0], getWidth(), y[1]);
      canvas.drawRect(rectF, paint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    setMeasuredDimension(width, height);
  }


  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
        MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    int pointerId = event.getPointerId(pointerIndex);
    int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
    int pointCount = event.getPointerCount();
    // One finger slides both lines together, keeping their spacing and centring them on the
    // finger: lines at 200 and 600 with the finger at 500 move to 300 and 700. More than two
    // fingers, or a pointer index or id above 1, leaves the lines unchanged.
    if (pointCount == 1) {
      float yy = event.getY(0);
      float distance = (y[1] - y[0]) / 2;
      y[0] = yy - distance;
      y[1] = yy + distance;
    } else if (pointCount > 2 || pointerIndex > MAX_POINT_CNT - 1
        || pointerId > MAX_POINT_CNT - 1) {
    } else {
      // With two fingers each pointer id sets its own line, so the lines cross when the fingers
      // do.
      for (int i = 0; i < pointCount; i++) {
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
        case MotionEvent.ACTION_POINTER_DOWN:
          isTouch[pointerId] = true;
          break;
        case MotionEvent.ACTION_MOVE:
          isTouch[pointerId] = true;
          break;
        case MotionEvent.ACTION_UP:
          isTouch[pointerId] = false;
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

    // Drag start is reported when the first finger goes down; a report is scheduled only when the
    // last finger lifts, not when a second finger lifts.
    if (maskedAction == MotionEvent.ACTION_DOWN && linearUpdateListener != null) {
      linearUpdateListener.onLinesDragStarted();
    } else if (maskedAction == MotionEvent.ACTION_UP) {
      waitingForListenerUpdate = true;
    }

    invalidate();
    return true;
  }

  /**
   * Forces a report of the current lines on the next draw.
   */
  public void refreshView() {
    waitingForListenerUpdate = true;
    invalidate();
  }

  public void setLinearUpdateListener(final LinearUpdateListener linearUpdateListener) {
    this.linearUpdateListener = linearUpdateListener;
  }

  public interface LinearUpdateListener {

    void onLinesDragStarted();

    void onLinesUpdated(Float2 pos);
  }
}
