/*
 * Installs a touch listener on a RecyclerView so that a drag past an end the list cannot scroll
 * further towards moves the whole view by translation, at half the finger's distance, instead of
 * scrolling it. On release or cancel a decelerating animator brings the translation back to 0.
 * Every offset change goes through setOffset, which moves the view and reports the offset with a
 * state constant to the listener, if one is set.
 */
package com.ixlaza.ui.util.overscroll;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds the bounce to a list: pulled past its start or end, the list follows the finger at half
 * the distance and springs back on release.
 */
public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    private static final float DRAG_RATIO = 0.5f;
    private static final int BOUNCE_BACK_DURATION = 300;

    public static IOverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        BounceDecor decor = new BounceDecor(recyclerView, orientation == ORIENTATION_VERTICAL);
        // Replaces any touch listener already on the view, and turns off the platform's edge glow
        // so only the bounce shows.
        recyclerView.setOnTouchListener(decor);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return decor;
    }

    private static class BounceDecor implements IOverScrollDecor, View.OnTouchListener {

        private final RecyclerView view;
        private final boolean vertical;
        private IOverScrollUpdateListener listener;
        /**
         * NaN marks that no move has been seen since the last release, so the first move only
         * records its position.
         */
        private float lastPosition = Float.NaN;
        private float offset;
        private ValueAnimator bounceAnimator;

        BounceDecor(RecyclerView view, boolean vertical) {
            this.view = view;
            this.vertical = vertical;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
            this.listener = listener;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates don't shift as the view is translated, so deltas stay true
            // while it is offset.
            float position = vertical ? event.getRawY() : event.getRawX();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A new drag stops a running bounce and carries on from whatever offset it had
                    // reached.
                    if (bounceAnimator != null) {
                        bounceAnimator.cancel();
                    }
                    if (Float.isNaN(lastPosition)) {
                        lastPosition = position;
                        return false;
                    }
                    // A finger move of 40 px changes the offset by 20.
                    float delta = (position - lastPosition) * DRAG_RATIO;
                    lastPosition = position;
                    boolean atStart = !(vertical ? view.canScrollVertically(-1) : view.canScrollHorizontally(-1));
                    boolean atEnd = !(vertical ? view.canScrollVertically(1) : view.canScrollHorizontally(1));
                    float newOffset = offset + delta;
                    // Applies only when already pulled, or when pulling towards the start at the
                    // start, or towards the end at the end.
                    if (offset != 0 || (delta > 0 && atStart) || (delta < 0 && atEnd)) {
                        // Does not cross 0 in one move: the pull ends there and scrolling resumes.
                        if ((offset > 0 && newOffset < 0) || (offset < 0 && newOffset > 0)) {
                            newOffset = 0;
                        }
                        setOffset(newOffset, newOffset > 0 ? STATE_DRAG_START_SIDE : newOffset < 0 ? STATE_DRAG_END_SIDE : STATE_IDLE);
                        // The event is consumed while the view is offset, so the list does not
                        // scroll; at 0 it goes back to the list. Offset 10 with delta -30 gives
                        // -20, which is clamped to 0, reported as IDLE and not consumed.
                        return newOffset != 0;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastPosition = Float.NaN;
                    if (offset != 0) {
                        bounceBack();
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        private void bounceBack() {
            if (bounceAnimator != null) {
                bounceAnimator.cancel();
            }
            // Animates from the current offset to 0 over 300 ms, slowing as it nears rest.
            ValueAnimator animator = ValueAnimator.ofFloat(offset, 0);
            bounceAnimator = animator;
            animator.setDuration(BOUNCE_BACK_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setOffset(value, value == 0 ? STATE_IDLE : STATE_BOUNCE_BACK);
                }
            });
            animator.start();
        }

        private void setOffset(float offset, int state) {
            this.offset = offset;
            if (vertical) {
                view.setTranslationY(offset);
            } else {
                view.setTranslationX(offset);
            }
            if (listener != null) {
                listener.onOverScrollUpdate(this, state, offset);
            }
        }
    }
}
