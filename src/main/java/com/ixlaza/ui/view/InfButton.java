/*
 * A Button that wraps the listener given to setOnClickListener so that each click runs that
 * listener and then reports the button to AnalyticsTracker.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.ixlaza.util.AnalyticsTracker;

public class InfButton extends Button {

    public InfButton(Context context) {
        super(context);
        init();
    }

    public InfButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InfButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public InfButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs at the end of every constructor and is public and non-final, so an override in a
     * subclass runs before that subclass's own field initializers.
     */
    public void init() {

    }

    /**
     * Wraps the listener so every click is also reported to analytics. Passing null clears the
     * click handler.
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        if (listener == null) {
            super.setOnClickListener(null);
            return;
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, so if it throws, trackClick is not reached for
                // that click.
                listener.onClick(v);
                AnalyticsTracker.trackClick(InfButton.this);
            }
        });
    }
}
