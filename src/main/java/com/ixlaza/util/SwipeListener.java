package com.ixlaza.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that turns flings into swipes in one of four directions (used through
 * BaseActivity.setOnSwipeListener). onSwipe returns true when it handled the swipe.
 */
public class SwipeListener extends GestureDetector.SimpleOnGestureListener {

    public enum SwipeDirection {
        up, down, left, right;

        /** The direction of the angle, in degrees counter-clockwise from the positive x axis. */
        static SwipeDirection fromAngle(double angle) {
            if (angle >= 45 && angle < 135) return up;
            if (angle >= 135 && angle < 225) return left;
            if (angle >= 225 && angle < 315) return down;
            return right;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) return false;
        // Screen y grows downwards, so it is flipped to get the usual angle.
        double angle = Math.toDegrees(Math.atan2(e1.getY() - e2.getY(), e2.getX() - e1.getX()));
        if (angle < 0) angle += 360;
        return onSwipe(SwipeDirection.fromAngle(angle));
    }

    public boolean onSwipe(SwipeDirection direction) {
        return false;
    }
}
