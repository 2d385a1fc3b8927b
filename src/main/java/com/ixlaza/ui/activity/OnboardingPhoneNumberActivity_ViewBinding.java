/*
 * Binds the phone-number onboarding screen to its activity. The constructor finds the phone and
 * country-code inputs, the submit button and the info text by id and assigns them to the activity.
 * It then hooks a debounced click on the skip text to onSkipClicked. Only the skip view gets a
 * listener here, so it is the only view kept for unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingPhoneNumberActivity_ViewBinding implements Unbinder {
    private OnboardingPhoneNumberActivity target;

    /**
     * Held only so unbind can remove the skip listener, since the skip text has no field on the
     * activity.
     */
    private View viewSkip;

    public OnboardingPhoneNumberActivity_ViewBinding(OnboardingPhoneNumberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OnboardingPhoneNumberActivity_ViewBinding(final OnboardingPhoneNumberActivity target, View source) {
        this.target = target;

        View view;
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submitButton'", Button.class);
        target.tvGDPRinfo = Utils.findRequiredViewAsType(source, R.id.tv_gdpr_info, "field 'tvGDPRinfo'", TextView.class);
        target.etCountryPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_country_phone_code, "field 'etCountryPhoneCode'", EditText.class);
        // Looked up without a cast because the view is used only as a click target.
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipClicked'");
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OnboardingPhoneNumberActivity target = this.target;
        // A second unbind throws because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhoneNumber = null;
        target.submitButton = null;
        target.tvGDPRinfo = null;
        target.etCountryPhoneCode = null;

        viewSkip.setOnClickListener(null);
        viewSkip = null;
    }
}
