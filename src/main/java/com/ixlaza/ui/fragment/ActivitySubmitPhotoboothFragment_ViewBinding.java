/*
 * ButterKnife view binding for the photobooth fragment that adds a single continue-button click
 * handler on top of the bindings its parent class sets up. The constructor calls super first, so
 * parent views are bound before this one. unbind releases this class's button before calling
 * super.unbind, and a second call throws.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivitySubmitPhotoboothFragment_ViewBinding extends ProductSelectionFragment_ViewBinding {
    private ActivitySubmitPhotoboothFragment target;

    private View continueButton;

    public ActivitySubmitPhotoboothFragment_ViewBinding(final ActivitySubmitPhotoboothFragment target, View source) {
        super(target, source);

        this.target = target;

        // The description string names the target method for the error thrown when the layout has
        // no btn_continue view.
        continueButton = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClicked'");
        // A debouncing listener drops rapid repeat taps, so one tap calls onContinueClicked only
        // once.
        continueButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onContinueClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first means a second unbind call fails at the check above instead of
        // detaching views twice.
        this.target = null;

        continueButton.setOnClickListener(null);
        continueButton = null;

        super.unbind();
    }
}
