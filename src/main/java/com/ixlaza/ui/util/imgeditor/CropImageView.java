/*
 * Shows an image under a crop-area view, both inflated from a layout, and lets the user pinch to
 * zoom the image and drag a child view around. Every touch goes to both a ScaleGestureDetector and
 * a ViewDragHelper, so one gesture can zoom and drag at once. The drag helper is built only when
 * the view is attached, so the view must be attached before touches arrive. setImageFile swaps in
 * a new bitmap.
 */
package com.ixlaza.ui.util.imgeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import com.ixlaza.R;

import com.ixlaza.ui.view.ViewScaler;

public class CropImageView extends RelativeLayout {

    private ImageView mImageView;
    private View mCropAreaView;

    private ViewDragHelper mDragHelper;
    private ScaleGestureDetector mScaleDetector;
    private ViewDragHelper.Callback mViewHelperCallbacks;

    /**
     * Cumulative zoom of the image. Each pinch step multiplies it, with no upper or lower bound,
     * so steps of 1.1 and 1.1 from 1.0 give 1.21.
     */
    private float mScaleFactor = 1.f;
    /**
     * True while nothing is being dragged. The capture and release callbacks flip it, so only one
     * child is captured at a time.
     */
    private boolean mReadyToCapture = true;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The children must be inflated into this layout first, because the two lookups below
        // search them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_cropimageview, this, true);

        mImageView = findViewById(R.id.image);
        mCropAreaView = findViewById(R.id.crop_area);

        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                mScaleFactor *= detector.getScaleFactor();

                ViewScaler.setScaleX(mImageView, mScaleFactor);
                ViewScaler.setScaleY(mImageView, mScaleFactor);

                return true;
            }
        });

        mViewHelperCallbacks = new ViewDragHelper.Callback() {
            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                mReadyToCapture = false;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                mReadyToCapture = true;
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return mReadyToCapture;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Returning the proposed position unchanged lets a dragged child move anywhere,
                // even outside this layout's bounds.
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return top;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The drag helper exists only after attachment, so both touch methods below need the view
        // to be attached before any event arrives.
        mDragHelper = ViewDragHelper.create(this, 1.f, mViewHelperCallbacks);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can run in the same gesture.
        // Returning true keeps the rest of the gesture coming here.
        mScaleDetector.onTouchEvent(event);
        mDragHelper.processTouchEvent(event);
        return  true;
    }

    public void setImageFile(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        // 32비트 설정을 지정합니다.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile returns null when the file can't be read or decoded, which leaves the image
        // view empty. The image is decoded at full size.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        mImageView.setImageBitmap(bitmap);
    }
}
