/*
 * Binds the product-hater onboarding screen to its activity. The constructor finds the next
 * button, the skip text and the info text by id and assigns them to the activity's fields. It sets
 * debounced click listeners on the first two, which call soundsGoodClicked and skipScreenClicked.
 * The two clickable views are also held here so unbind can detach them; unbind clears everything
 * and may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingProductHaterActivity_ViewBinding implements Unbinder {
    private OnboardingProductHaterActivity target;

    private View viewSkip;

    private View viewNext;

    public OnboardingProductHaterActivity_ViewBinding(OnboardingProductHaterActivity target) {
        // Roots the lookups at the window decor view, which covers the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public OnboardingProductHaterActivity_ViewBinding(final OnboardingProductHaterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.b_next, "field 'nextButton' and method 'soundsGoodClicked'");
        target.nextButton = Utils.castView(view, R.id.b_next, "field 'nextButton'", Button.class);
        viewNext = view;
        // Debouncing drops a repeat click that arrives before the previous one is handled, so a
        // double tap does not start two screens.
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
        OnboardingProductHaterActivity target = this.target;
        // Reading target into a local before nulling the field lets the fields still be cleared,
        // while a second unbind fails fast.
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
