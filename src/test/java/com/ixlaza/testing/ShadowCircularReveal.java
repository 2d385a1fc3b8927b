package com.ixlaza.testing;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * In native graphics mode Robolectric hands a circular reveal to the native render-node animator, which has no render
 * thread to run it, so it never ends (HomepageActivity's splash reveal would stay up). Here the reveal is a plain
 * animator over its radius, run by the main looper's frames: its delay, duration and listeners work as on a device;
 * the clip is not drawn. Usage: {@code @Config(shadows = ShadowCircularReveal.class)} on a test in native graphics mode.
 */
@Implements(ViewAnimationUtils.class)
public class ShadowCircularReveal {

    @Implementation
    protected static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return ValueAnimator.ofFloat(startRadius, endRadius);
    }
}
