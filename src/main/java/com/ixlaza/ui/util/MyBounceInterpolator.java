package com.ixlaza.ui.util;

import android.view.animation.Interpolator;

/**
 * A bounce that overshoots and settles: the larger the amplitude the longer it swings, the
 * larger the frequency the more often.
 */
public class MyBounceInterpolator implements Interpolator {

    private double amplitude = 1;
    private double frequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
