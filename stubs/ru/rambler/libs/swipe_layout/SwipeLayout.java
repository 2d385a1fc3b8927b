// Stand-in for SwipeLayout's ru.rambler.libs.swipe_layout.SwipeLayout (library not served here): a row whose
// first child is the content, dragged sideways by the finger to uncover the other children laid out beside it
// (a child with gravity LEFT on the left, the rest on the right). getOffset() is the content's current
// horizontal offset; reset() puts it back at once, animateReset() slides it back.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library, this stub offers no swipe listener and no switches that turn off swiping on
 * one side.
 */
public class SwipeLayout extends ViewGroup {

    private int offset;
    private float downX;
    private int downOffset;
    private boolean dragging;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getOffset() {
        return offset;
    }

    public void reset() {
        setOffset(0);
    }

    public void animateReset() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null || offset == 0) {
            setOffset(0);
            return;
        }
        final int start = offset;
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(start, 0);
        animator.setDuration(200);
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(int newOffset) {
        int leftWidth = 0;
        int rightWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isLeft(child)) leftWidth += child.getMeasuredWidth();
            else rightWidth += child.getMeasuredWidth();
        }
        offset = Math.max(-rightWidth, Math.min(leftWidth, newOffset));
        requestLayout();
    }

    /**
     * The side is read from FrameLayout.LayoutParams gravity. The library uses its own layout
     * params and attributes, which this stub does not read, so a child whose side is set only
     * through them counts as a right-hand child here.
     */
    private static boolean isLeft(View child) {
        LayoutParams lp = child.getLayoutParams();
        return lp instanceof FrameLayout.LayoutParams
                && (((FrameLayout.LayoutParams) lp).gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width), childHeightSpec);
        }
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && getChildCount() > 0
                ? getChildAt(0).getMeasuredWidth() : width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int width = r - l;
        int height = b - t;
        View content = getChildAt(0);
        content.layout(offset, 0, offset + width, height);
        int left = offset;
        int right = offset + width;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (isLeft(child)) {
                child.layout(left - w, 0, left, height);
                left -= w;
            } else {
                child.layout(right, 0, right + w, height);
                right += w;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                setOffset(downOffset + (int) (ev.getX() - downX));
                return true;
            // When the finger lifts, the library settles the content either open against a side
            // child or back to closed. This stub leaves the content wherever the drag ended.
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new FrameLayout.LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams;
    }
}
