/*
 * Plays an AnimationDrawable at a fixed intrinsic size and, on each start, schedules
 * onAnimationFinish on the main thread after the sum of all frame durations. The callback is timed
 * by that sum rather than tied to the frames, so it fires once per start even if the frames loop
 * or are stopped.
 */
package com.ixlaza.ui.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * A frame animation of the given size that calls onAnimationFinish once its frames have played.
 */
public abstract class MyAnimationDrawable extends AnimationDrawable {

    private final int width;
    private final int height;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MyAnimationDrawable(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void start() {
        super.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAnimationFinish();
            }
        }, playDuration());
    }

    private int playDuration() {
        int duration = 0;
        // The play time is the sum of the frame durations; for example, frames of 100, 100 and 200
        // ms give 400 ms.
        for (int i = 0; i < getNumberOfFrames(); i++) {
            duration += getDuration(i);
        }
        return duration;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public abstract void onAnimationFinish();
}
