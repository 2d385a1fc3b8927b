package com.ixlaza.ui.util.zoomy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pinch zoom on a view: the view grows with the pinch around its focus and springs back to its
 * size when the fingers are lifted. A single tap goes to the tap listener.
 */
public class Zoomy {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 5f;

    public static class Builder {

        private final Activity activity;
        private boolean immersiveMode = true;
        private View target;
        private TapListener tapListener;
        private ZoomListener zoomListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * With immersive mode the system bars are hidden while the view is zoomed.
         */
        public Builder enableImmersiveMode(boolean enable) {
            this.immersiveMode = enable;
            return this;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder tapListener(TapListener tapListener) {
            this.tapListener = tapListener;
            return this;
        }

        public Builder zoomListener(ZoomListener zoomListener) {
            this.zoomListener = zoomListener;
            return this;
        }

        public void register() {
            target.setOnTouchListener(new ZoomTouchListener(activity, target, immersiveMode, tapListener, zoomListener));
        }
    }

    private static class ZoomTouchListener implements View.OnTouchListener {

        private final Activity activity;
        private final View target;
        private final boolean immersiveMode;
        private final TapListener tapListener;
        private final ZoomListener zoomListener;
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector tapDetector;
        private boolean zooming;
        private float scale = MIN_SCALE;
        private int systemUiVisibility;

        ZoomTouchListener(Activity activity, View target, boolean immersiveMode, TapListener tapListener, ZoomListener zoomListener) {
            this.activity = activity;
            this.target = target;
            this.immersiveMode = immersiveMode;
            this.tapListener = tapListener;
            this.zoomListener = zoomListener;
            scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    startZoom(detector.getFocusX(), detector.getFocusY());
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                    ZoomTouchListener.this.target.setScaleX(scale);
                    ZoomTouchListener.this.target.setScaleY(scale);
                    return true;
                }
            });
            tapDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (ZoomTouchListener.this.tapListener != null) {
                        ZoomTouchListener.this.tapListener.onTap(ZoomTouchListener.this.target);
                    }
                    return true;
                }
            });
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            tapDetector.onTouchEvent(event);
            if (zooming) {
                // While zooming the parents keep their hands off the gesture.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    endZoom();
                }
            }
            return true;
        }

        private void startZoom(float focusX, float focusY) {
            if (zooming) {
                return;
            }
            zooming = true;
            target.setPivotX(focusX);
            target.setPivotY(focusY);
            if (immersiveMode) {
                View decorView = activity.getWindow().getDecorView();
                systemUiVisibility = decorView.getSystemUiVisibility();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
            if (zoomListener != null) {
                zoomListener.onViewStartedZooming(target);
            }
        }

        private void endZoom() {
            zooming = false;
            scale = MIN_SCALE;
            target.animate().scaleX(MIN_SCALE).scaleY(MIN_SCALE).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (immersiveMode) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
                    }
                    if (zoomListener != null) {
                        zoomListener.onViewEndedZooming(target);
                    }
                }
            }).start();
        }
    }
}
