/*
 * Lets the user pick a gender during onboarding, sends it as an account-settings update and routes
 * to the next onboarding step. onCreate shows a progress dialog and fetches account settings. The
 * SettingsLoadedEvent handler hides the dialog and keeps the settings, which goToNextScreeen reads
 * to decide whether the phone-number screen comes next. Submit maps the checked radio button to a
 * one-letter code and sends it. Navigation then waits for an AccountSettingsUpdatedEvent with data
 * or a CloseEvent with a result.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.util.AnalyticsTracker;

public class OnboardingUserGenderActivity extends BaseActivity {
    @BindView(R.id.b_submit)
    Button submitButton;

    @BindView(R.id.rg_gender)
    RadioGroup genderRadioGroup;

    @BindView(R.id.rb_female)
    RadioButton femaleRadioButton;

    @BindView(R.id.rb_male)
    RadioButton maleRadioButton;

    @BindView(R.id.rb_non_binary)
    RadioButton nonBinaryRadioButton;

    @BindView(R.id.rb_trans_female)
    RadioButton transFemaleRadioButton;

    @BindView(R.id.rb_trans_male)
    RadioButton transMaleRadioButton;

    @BindView(R.id.rb_other)
    RadioButton otherRadioButton;

    @BindView(R.id.rb_decline_to_respond)
    RadioButton declineRadioButton;

    @BindView(R.id.tv_gdpr_info)
    TextView tvGDPRinfo;

    /**
     * Null until SettingsLoadedEvent arrives; while it is null, goToNextScreeen never chooses the
     * phone-number screen.
     */
    private AccountsMeSettings accountsMeSettings;

    public void goToNextScreeen() {
        // Routing order: the phone-number screen when the settings ask for it, else the GDPR
        // agreements screen when it applies, else the interests screen.
        if (accountsMeSettings != null && accountsMeSettings.showPhoneNumberInput) {
            startActivity(new Intent(this, OnboardingPhoneNumberActivity.class));
            return;
        }
        if (Application.isGdprApplicable()) {
            Intent intent = new Intent(this, GdprAgreementsActivity.class);
            String sourceName = "onboarding";
            intent.putExtra("source", sourceName);
            startActivityForResult(intent, 141);
        } else {
            startActivity(new Intent(this, OnboardingInterestsActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_user_gender);
        ButterKnife.bind(this);

        // Disabled until the radio group reports its first check.
        submitButton.setEnabled(false);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountSettingsUpdateRequest accountSettingsUpdateRequest = new AccountSettingsUpdateRequest();
                // Codes sent for each choice: female F, male M, decline N, non-binary B, trans
                // female E, trans male A, other O.
                if (genderRadioGroup.getCheckedRadioButtonId() == femaleRadioButton.getId()) {
                    accountSettingsUpdateRequest.gender = "F";
                } else if (genderRadioGroup.getCheckedRadioButtonId() == maleRadioButton.getId()) {
                    accountSettingsUpdateRequest.gender = "M";
                } else if (genderRadioGroup.getCheckedRadioButtonId() == declineRadioButton.getId()) {
                    accountSettingsUpdateRequest.gender = "N";
                } else if (genderRadioGroup.getCheckedRadioButtonId() == nonBinaryRadioButton.getId()) {
                    accountSettingsUpdateRequest.gender = "B";
                } else if (genderRadioGroup.getCheckedRadioButtonId() == transFemaleRadioButton.getId()) {
                    accountSettingsUpdateRequest.gender = "E";
                } else if (genderRadioGroup.getCheckedRadioButtonId() == transMaleRadioButton.getId()) {
                    accountSettingsUpdateRequest.gender = "A";
                } else if (genderRadioGroup.getCheckedRadioButtonId() == otherRadioButton.getId()) {
                    accountSettingsUpdateRequest.gender = "O";
                }
                // The chosen code is also set as the gender property on the Mixpanel people
                // profile before the request goes out.
                Application.getMixpanel().getPeople().set("gender", accountSettingsUpdateRequest.gender);
                // This progress dialog stays up until an update or close event hides it.
                showProgressDialog();
                ApiClient.getInstance().updateAccountSettings(accountSettingsUpdateRequest);
            }
        });

        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any check change enables submit; nothing here disables it again.
                submitButton.setEnabled(true);
            }
        });

        showOnboardingAppBarV2();

        showProgressDialog();

        ApiClient.getInstance().fetchAccountSettings();

        AnalyticsTracker.trackScreen("Onboarding Gender", null);
    }

    @Override
    public void onEvent(ApiEvents.SettingsLoadedEvent event) {
        // Hides the progress dialog opened in onCreate and keeps the loaded settings for routing.
        hideProgressDialog();
        accountsMeSettings = event.settings;

    }

    @OnClick(R.id.tv_skip)
    void onSkipClicked() {
        AnalyticsTracker.trackSkip("gender");
        goToNextScreeen();
    }

    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {
        // Only a non-null event carrying data hides the progress dialog and advances; any other
        // event leaves the dialog up.
        if (event != null && event.data != null) {
            hideProgressDialog();
            goToNextScreeen();
        }
    }

    public void onEvent(ApiEvents.CloseEvent event) {
        // A close event with a result advances the same way as a successful update.
        if (event != null && event.result != null) {
            hideProgressDialog();
            goToNextScreeen();
        }
    }
}
