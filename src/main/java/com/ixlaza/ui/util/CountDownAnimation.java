/*
 * Runs a countdown on the main thread with a Handler: start resets the count and posts countDown,
 * which shows and animates the current number, lowers it and reposts itself a second later. At
 * zero the view is hidden and the listener, if one is set, is told. setStartCount takes effect at
 * the next start.
 */
package com.ixlaza.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Counts down from startCount to 1 in the text view, one number a second, each shown with the
 * animation; the listener is told when the count has ended.
 */
public class CountDownAnimation {

    private final TextView textView;
    private Animation animation;
    private int startCount;
    private int currentCount;
    private CountDownListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // With startCount 3 the view shows 3, 2 and 1 a second apart, and the next run hides
            // it; a start count of zero or less hides it at once.
            if (currentCount > 0) {
                textView.setText(String.valueOf(currentCount));
                textView.startAnimation(animation);
                currentCount--;
                handler.postDelayed(this, 1000);
            } else {
                textView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCountDownEnd(CountDownAnimation.this);
                }
            }
        }
    };

    public CountDownAnimation(TextView textView, int startCount) {
        this.textView = textView;
        this.startCount = startCount;
        // Until another is set, each number fades out over its second.
        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
    }

    public void start() {
        // Any pending step is removed first, so calling start again restarts the countdown instead
        // of running two at once.
        handler.removeCallbacks(countDown);
        textView.setText(String.valueOf(startCount));
        textView.setVisibility(View.VISIBLE);
        currentCount = startCount;
        handler.post(countDown);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        // A zero duration would end each number's animation at once, so it falls back to one
        // second.
        if (this.animation.getDuration() == 0) {
            this.animation.setDuration(1000);
        }
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public interface CountDownListener {
        void onCountDownEnd(CountDownAnimation animation);
    }
}
