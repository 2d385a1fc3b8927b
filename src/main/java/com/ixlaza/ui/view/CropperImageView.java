package com.ixlaza.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image the user moves with one finger and zooms with two; the part inside the view is the crop.
 * cropToCenter fills the view with the middle of the image. With makeSquare the crop is the
 * largest centred square of that part. With doPreScaling (the default) an image larger than
 * MAX_SIDE px on a side is scaled down when set.
 */
public class CropperImageView extends AppCompatImageView {

    private static final int MAX_SIDE = 2048;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private boolean doPreScaling = true;
    private boolean makeSquare;
    private float lastX;
    private float lastY;

    public CropperImageView(Context context) {
        this(context, null);
    }

    public CropperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    public void setDoPreScaling(boolean doPreScaling) {
        this.doPreScaling = doPreScaling;
    }

    public void setMakeSquare(boolean makeSquare) {
        this.makeSquare = makeSquare;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null && doPreScaling && Math.max(bm.getWidth(), bm.getHeight()) > MAX_SIDE) {
            float scale = (float) MAX_SIDE / Math.max(bm.getWidth(), bm.getHeight());
            bm = Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * scale), Math.round(bm.getHeight() * scale), true);
        }
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * Scales the image so it covers the whole view and centres it.
     */
    public void cropToCenter() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        setImageMatrix(imageMatrix);
    }

    /**
     * The part of the image shown in the view, or null when there is no image.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF visible = new RectF(0, 0, getWidth(), getHeight());
        inverse.mapRect(visible);
        if (!visible.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return bitmap;
        }
        if (makeSquare) {
            float side = Math.min(visible.width(), visible.height());
            visible.set(visible.centerX() - side / 2, visible.centerY() - side / 2, visible.centerX() + side / 2, visible.centerY() + side / 2);
        }
        int left = Math.round(visible.left);
        int top = Math.round(visible.top);
        int width = Math.max(1, Math.min(Math.round(visible.width()), bitmap.getWidth() - left));
        int height = Math.max(1, Math.min(Math.round(visible.height()), bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(imageMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }
}
