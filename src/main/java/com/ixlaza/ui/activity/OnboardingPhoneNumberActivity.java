package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.util.AnalyticsTracker;

/**
 * Onboarding step for the phone number, shown after the gender step when the settings ask for it.
 * The number is validated by the server first, then saved in the settings; the user then goes to
 * the GDPR agreements or the interests screen, like after the gender step.
 */
public class OnboardingPhoneNumberActivity extends BaseActivity {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;

    @BindView(R.id.b_submit)
    Button submitButton;

    @BindView(R.id.tv_gdpr_info)
    TextView tvGDPRinfo;

    @BindView(R.id.et_country_phone_code)
    EditText etCountryPhoneCode;

    public void goToNextScreeen() {
        if (Application.isGdprApplicable()) {
            Intent intent = new Intent(this, GdprAgreementsActivity.class);
            intent.putExtra("source", "onboarding");
            startActivityForResult(intent, 141);
        } else {
            startActivity(new Intent(this, OnboardingInterestsActivity.class));
        }
    }

    /**
     * The country code and the number, digits only, with a leading "+" when a country code is set.
     */
    private String getUnformattedNumber() {
        String countryCode = etCountryPhoneCode.getText().toString().replaceAll("[^0-9]", "");
        String number = etPhoneNumber.getText().toString().replaceAll("[^0-9]", "");
        return TextUtils.isEmpty(countryCode) ? number : "+" + countryCode + number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_phone_number);
        ButterKnife.bind(this);

        submitButton.setEnabled(false);

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                submitButton.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is saved once PhoneNumberEvent reports it valid.
                showProgressDialog();
                ApiClient.getInstance().updatePhoneNumber(getUnformattedNumber());
            }
        });

        showOnboardingAppBarV2();

        AnalyticsTracker.trackScreen("Onboarding Phone Number", null);
    }

    public void onEvent(ApiEvents.PhoneNumberEvent event) {
        AccountSettingsUpdateRequest accountSettingsUpdateRequest = new AccountSettingsUpdateRequest();
        accountSettingsUpdateRequest.phone_number = getUnformattedNumber();
        ApiClient.getInstance().updateAccountSettings(accountSettingsUpdateRequest);
    }

    public void onEvent(ApiEvents.ErrorEvent6 event) {
        hideProgressDialog();
        // The user stays on this screen to correct the number, or skips.
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, null);
        }
    }

    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {
        if (event != null && event.data != null) {
            hideProgressDialog();
            goToNextScreeen();
        }
    }

    void onSkipClicked() {
        AnalyticsTracker.trackSkip("phone_number");
        goToNextScreeen();
    }
}
