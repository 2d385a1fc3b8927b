// Stand-in for CardStackView's com.yuyakaido.android.cardstackview.CardStackLayoutManager (library not served
// here): lays out up to visibleCount cards from the top position as a stack (each card behind the top one
// smaller by scaleInterval and shifted by translationInterval dp), and moves the top position on when a card is
// swiped away (by drag in CardStackView or by CardStackView.swipe()).
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final Context context;
    private final CardStackListener listener;
    private int topPosition = 0;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8.0f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20.0f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private int appearedPosition = -1;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (topPosition > itemCount) {
            topPosition = itemCount;
        }
        int last = Math.min(topPosition + visibleCount, itemCount) - 1;
        float density = context.getResources().getDisplayMetrics().density;
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int depth = position - topPosition;
            float scale = 1.0f - depth * (1.0f - scaleInterval);
            view.setTranslationX(0);
            view.setRotation(0);
            view.setScaleX(scale);
            view.setScaleY(scale);
            float shift = depth * translationInterval * density;
            view.setTranslationY(stackFrom == StackFrom.Top ? -shift : stackFrom == StackFrom.Bottom ? shift : 0);
        }
        View top = getTopView();
        if (top != null && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(top, topPosition);
        }
    }

    View getTopView() {
        // Children are added from the back of the stack to the front, so the top card is the last child.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    CardStackListener getCardStackListener() {
        return listener;
    }

    void onSwiped(Direction direction) {
        View top = getTopView();
        if (top != null) {
            listener.onCardDisappeared(top, topPosition);
        }
        topPosition++;
        listener.onCardSwiped(direction);
        requestLayout();
    }

    boolean onRewind() {
        if (topPosition == 0) {
            return false;
        }
        topPosition--;
        listener.onCardRewound();
        requestLayout();
        return true;
    }

    float getSwipeThreshold() {
        return swipeThreshold;
    }

    float getMaxDegree() {
        return maxDegree;
    }

    List<Direction> getDirections() {
        return directions;
    }

    boolean getCanScrollHorizontal() {
        return canScrollHorizontal;
    }

    boolean getCanScrollVertical() {
        return canScrollVertical;
    }

    SwipeableMethod getSwipeableMethod() {
        return swipeableMethod;
    }

    SwipeAnimationSetting getSwipeAnimationSetting() {
        return swipeAnimationSetting;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = new ArrayList<>(directions);
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }
}
