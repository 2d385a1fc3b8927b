/*
 * Overlay that lets the user place a circle over an image for a radial tilt-shift effect and
 * reports its centre and radius. One finger moves the centre and keeps the radius. Two fingers set
 * the centre to their midpoint and the radius to half the distance between them. Drawing shows a
 * translucent white veil with a graded clear disc. After a gesture ends or refreshView is called,
 * the next draw reports the circle to the listener instead of painting. The listener must be set
 * before any touch or report.
 */
package com.ixlaza.imgeditor;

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

  private static final int MAX_POINT_CNT = 2;
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float[] x = new float[MAX_POINT_CNT];
  private float[] y = new float[MAX_POINT_CNT];
  private boolean[] isTouch = new boolean[MAX_POINT_CNT];
  /**
   * When non-null, the centre comes from this point and the radius is kept; when null, both are
   * derived from the two touch points.
   */
  private Point point = new Point();
  private float radius = 0;
  private CircleUpdateListener circleUpdateListener;
  private boolean waitingForListenerUpdate;
  private boolean firstLoadDone;

  public TiltShiftRadialSelectionView(Context context) {
    super(context);
  }

  public TiltShiftRadialSelectionView(final Context context,
      final AttributeSet attrs) {
    super(context, attrs);
  }

  public TiltShiftRadialSelectionView(final Context context,
      final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  public TiltShiftRadialSelectionView(final Context context,
      final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (!firstLoadDone) {
      firstLoadDone = true;
      // The circle starts centred with a radius of a quarter of the width, so a view 1080 pixels
      // wide gets 270.
      point = new Point(getWidth() / 2, getHeight()/ 2);
      radius = getWidth() / 4;
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float centerx = point != null ? point.x : (x[0] + x[1]) / 2;
    float centery = point != null ? point.y : (y[0] + y[1]) / 2;
    // Two touch points at (100, 200) and (400, 600) are 500 apart, giving a radius of 250 about
    // (250, 400).
    if (point == null) {
      radius = (float) Math
          .sqrt(Math.pow(x[1] - x[0], 2) + Math.pow(y[1] - y[0], 2)) / 2;
    }
    // The centre is sent as fractions of width and height and the radius as a fraction of width: a
    // radius of 270 on a view 1080 wide is sent as 0.25.
    if (waitingForListenerUpdate) {
      circleUpdateListener
          .onCircleUpdated(new Float2(centerx / getWidth(), centery  / getHeight()), radius / getWidth());
      waitingForListenerUpdate = false;
    } else {
      RectF overlayRect = new RectF(0, 0, getWidth(), getHeight());
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(Color.WHITE);
      paint.setAlpha(95);
      canvas.drawRect(overlayRect, paint);

      // The gradient is skipped at zero radius because RadialGradient rejects a radius that is not
      // positive.
      if (radius > 0) {
        // The disc stays clear out to 80 percent of the radius, shades to the background colour at
        // 90 percent and reaches white at the edge.
        Shader radialGradient = new RadialGradient(centerx, centery,
            radius,
            new int[]{Color.TRANSPARENT, Color.TRANSPARENT, getResources().getColor(R.color.bg),
                Color.WHITE}, new float[]{0, 0.8f, 0.9f, 1},
            Shader.TileMode.MIRROR);
        paint.setShader(radialGradient);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
      }
      canvas.drawCircle(centerx, centery, radius, paint);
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
    // A single finger moves the centre to it, and the radius keeps whatever value it last had.
    if (pointCount == 1) {
      point = new Point((int) event.getX(0), (int) event.getY(0));
    } else if (pointCount > 2 || pointerIndex > MAX_POINT_CNT - 1
        || pointerId > MAX_POINT_CNT - 1) {
    } else {
      // Touch points are stored by pointer index, not by id.
      point = null;
      for (int i = 0; i < pointCount; i++) {
        int id = event.getPointerId(i);
        x[i] = (int) event.getX(i);
        y[i] = (int) event.getY(i);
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

    // Drag start is reported when the first finger goes down, and a report is scheduled only when
    // the last finger lifts.
    if (maskedAction == MotionEvent.ACTION_DOWN) {
      circleUpdateListener.onCircleDragStarted();
    } else if (maskedAction == MotionEvent.ACTION_UP) {
      waitingForListenerUpdate = true;
    }

    invalidate();
    return true;
  }

  public void refreshView() {
    waitingForListenerUpdate = true;
    invalidate();
  }

  public void setCircleUpdateListener(final CircleUpdateListener circleUpdateListener) {
    this.circleUpdateListener = circleUpdateListener;
  }


  public interface CircleUpdateListener {

    void onCircleDragStarted();

    void onCircleUpdated(Float2 pos, float radius);
  }
}
