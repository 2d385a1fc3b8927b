/*
 * Circular badge view built from an inflated layout: an outer color fill, a background image, an
 * empty track circle, an animated value circle, a lock badge and an inactive overlay. init binds
 * the children and draws the track as a full circle. onMeasure places the lock badge once, based
 * on the first measured size. The setters then style these children, and setProgressValue animates
 * the value circle toward a percentage.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixlaza.R;
import com.ixlaza.ui.util.CircleAngleAnimation;

public class CircleProgressImageView extends RelativeLayout {

    private CircleFillOutside circleBackgroundColor;
    private ImageViewWithCallback background;
    private RelativeLayout rootContainer;
    private ImageView lock;
    private View inactiveView;
    private Circle valueCircle;
    private Circle emptyCircle;

    private boolean marginForLockAlreadySet;

    public CircleProgressImageView(Context context) {
        super(context);
        init();
    }

    public CircleProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_circle_progress, this);

        lock = (ImageView) findViewById(R.id.iv_badge_lock);
        background = (ImageViewWithCallback) findViewById(R.id.iv_background);
        // Random tag between 10000 and 59999
        background.setTag(R.id.circle_progress_image_tag, (int) (Math.random() * 50000.0) + 10000);
        valueCircle = (Circle) findViewById(R.id.c_circle_value);
        emptyCircle = (Circle) findViewById(R.id.c_circle_empty);
        circleBackgroundColor = (CircleFillOutside) findViewById(R.id.c_background_color);
        inactiveView = findViewById(R.id.v_inactive);
        rootContainer = (RelativeLayout) findViewById(R.id.rl_root_container);

        // The track is always a full ring; only valueCircle shows progress.
        emptyCircle.setAngle(360);
    }

    public ImageView getBackgroundImageView() {
        return background;
    }

    public void hideLockState() {
        lock.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The margin is computed on the first measure only, so a later size change does not move
        // the lock. For example, height 200 and lock height 40 give 29.29 − 16 = 13.29, which
        // truncates to a 13px right and bottom margin.
        if (!marginForLockAlreadySet) {
            marginForLockAlreadySet = true;
            double halfHeight = getMeasuredHeight() / 2.0;
            int position = (int) ((Math.sqrt(2) * halfHeight - halfHeight) / Math.sqrt(2) - (lock.getMeasuredHeight() / 2.5));

            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) lock.getLayoutParams());
            params.setMargins(0, 0, position, position);

            lock.setLayoutParams(params);
        }
    }

    public void setCenterBackgroundColor(int color) {
        rootContainer.setBackgroundColor(color);
    }

    /**
     * Null counts as active, so the overlay is hidden.
     */
    public void setInactiveVisibility(Boolean active) {
        if (active == null || active) {
            inactiveView.setVisibility(View.GONE);
        } else {
            inactiveView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or 0 badge icon falls back to the default badge. Locked shows the social placeholder
     * or the lock shape, and unlocked shows the badge icon. Visibility is not changed here; only
     * hideLockState hides the lock.
     */
    public void setLockState(boolean locked, Integer badgeLockIcon, boolean isSocial) {
        if (badgeLockIcon == null || badgeLockIcon == 0) {
            badgeLockIcon = R.drawable.badge_lock;
        }

        if (locked) {
            if (isSocial) {
                lock.setImageResource(R.drawable.place_holder_product);
            } else {
                lock.setImageResource(R.drawable.lock_shape);
            }
        } else {
            lock.setImageResource(badgeLockIcon);
        }
    }

    public void setOuterBackgroundColor(int color) {
        circleBackgroundColor.setColor(color);
    }

    public void setEmptyCircleColor(Integer color) {
        if (color != null) {
            emptyCircle.setColor(color);
        }
    }

    public void setValueCircleColor(Integer color) {
        if (color != null) {
            valueCircle.setColor(color);
        }
    }

    public void setProgressWidth(int width) {
        valueCircle.setStrokeWidth(width);
        emptyCircle.setStrokeWidth(width);
    }

    public void setProgressValue(int value) {
        // The value is a percentage, and the math uses integer division. For example, 75 gives
        // 270° and 75·1500/50 = 2250 ms, which is 30 ms per percent. The value must not be
        // negative, because Animation.setDuration rejects negative durations.
        int newAngle = value * 360 / 100;
        Animation animation = new CircleAngleAnimation(valueCircle, newAngle);
        animation.setDuration(value * 1500 / 50);
        valueCircle.startAnimation(animation);
    }
}
