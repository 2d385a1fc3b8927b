package com.ixlaza.ui.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ixlaza.ui.view.Circle;

/**
 * Fills the circle's arc from 0 to the given angle over the animation's duration.
 */
public class CircleAngleAnimation extends Animation {

    private final Circle circle;
    private final int newAngle;

    public CircleAngleAnimation(Circle circle, int newAngle) {
        this.circle = circle;
        this.newAngle = newAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        circle.setAngle((int) (newAngle * interpolatedTime));
        circle.requestLayout();
    }
}
