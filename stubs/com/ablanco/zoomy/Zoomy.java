// Stand-in for Zoomy's com.ablanco.zoomy.Zoomy (library not served here): a registered target view grows
// under a two-finger pinch (about the pinch point) and springs back to its size when the fingers lift; a
// single tap goes to the tap listener. With immersive mode on, the system bars hide while zooming.
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class Zoomy {

    public static class Builder {
        private final Activity activity;
        private View target;
        private boolean immersiveMode = true;
        private TapListener tapListener;
        private ZoomListener zoomListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder enableImmersiveMode(boolean enable) {
            immersiveMode = enable;
            return this;
        }

        public Builder tapListener(TapListener listener) {
            tapListener = listener;
            return this;
        }

        public Builder zoomListener(ZoomListener listener) {
            zoomListener = listener;
            return this;
        }

        public void register() {
            if (target == null) {
                throw new IllegalStateException("Target view must not be null");
            }
            new ZoomTouchHandler(activity, target, immersiveMode, tapListener, zoomListener);
        }
    }

    private static class ZoomTouchHandler implements View.OnTouchListener {
        private final Activity activity;
        private final View target;
        private final boolean immersiveMode;
        private final ZoomListener zoomListener;
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector tapDetector;
        private boolean zooming;
        private float scale = 1f;
        private int savedUiVisibility;

        ZoomTouchHandler(Activity activity, final View target, boolean immersiveMode, final TapListener tapListener,
                         ZoomListener zoomListener) {
            this.activity = activity;
            this.target = target;
            this.immersiveMode = immersiveMode;
            this.zoomListener = zoomListener;
            scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    startZoom(detector.getFocusX(), detector.getFocusY());
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    scale = Math.max(1f, Math.min(5f, scale * detector.getScaleFactor()));
                    // This stub scales the target view itself, clamped between 1 and 5. The
                    // library instead zooms a bitmap copy of the target drawn over the window
                    // while the target is hidden.
                    ZoomTouchHandler.this.target.setScaleX(scale);
                    ZoomTouchHandler.this.target.setScaleY(scale);
                    return true;
                }
            });
            tapDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (tapListener != null) tapListener.onTap(target);
                    return true;
                }
            });
            target.setOnTouchListener(this);
        }

        private void startZoom(float pivotX, float pivotY) {
            if (zooming) {
                return;
            }
            zooming = true;
            target.setPivotX(pivotX);
            target.setPivotY(pivotY);
            if (target.getParent() != null) target.getParent().requestDisallowInterceptTouchEvent(true);
            if (immersiveMode) {
                View decor = activity.getWindow().getDecorView();
                savedUiVisibility = decor.getSystemUiVisibility();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
            if (zoomListener != null) zoomListener.onViewStartedZooming(target);
        }

        private void endZoom() {
            if (!zooming) {
                return;
            }
            zooming = false;
            scale = 1f;
            target.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            if (immersiveMode) {
                activity.getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
            }
            if (zoomListener != null) zoomListener.onViewEndedZooming(target);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            if (!zooming) {
                tapDetector.onTouchEvent(event);
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                endZoom();
            }
            return true;
        }
    }
}
