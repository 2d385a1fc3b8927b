/*
 * Wires the notifications onboarding screen's views to its activity. The constructor looks up the
 * next button, the skip text and the info text by id under a root view and stores them in the
 * activity's fields. It attaches debounced click listeners that call soundsGoodClicked and
 * skipScreenClicked. The two clicked views are also kept here so unbind can detach their listeners
 * later, and unbind may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingNotificationsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private OnboardingNotificationsActivity target;

    private View viewSkip;

    private View viewNext;

    public OnboardingNotificationsActivity_ViewBinding(OnboardingNotificationsActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public OnboardingNotificationsActivity_ViewBinding(final OnboardingNotificationsActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is absent from the layout; the text names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.b_next, "field 'nextButton' and method 'soundsGoodClicked'");
        target.nextButton = Utils.castView(view, R.id.b_next, "field 'nextButton'", Button.class);
        viewNext = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.soundsGoodClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'skipButton' and method 'skipScreenClicked'");
        target.skipButton = Utils.castView(view, R.id.tv_skip, "field 'skipButton'", TextView.class);
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipScreenClicked();
            }
        });
        target.tvGDPRinfo = Utils.findRequiredViewAsType(source, R.id.tv_gdpr_info, "field 'tvGDPRinfo'", TextView.class);
    }

    @Override
    public void unbind() {
        OnboardingNotificationsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nextButton = null;
        target.skipButton = null;
        target.tvGDPRinfo = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
        viewSkip.setOnClickListener(null);
        viewSkip = null;
    }
}
