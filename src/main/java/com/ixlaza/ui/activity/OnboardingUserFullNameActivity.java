/*
 * Collects the user's first name and an optional last name during onboarding, sends them as an
 * account-settings update and opens the location screen. onCreate first checks the social_type
 * extra; when it is facebook, the screen forwards straight on. Otherwise, text watchers, a focus
 * listener and the submit handler turn the button on or off by name length, and an input filter
 * removes unwanted characters. loadAccountsMe leads to an AccountsMeEvent whose handler prefills
 * both fields. Skip moves on without sending anything.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.util.AnalyticsTracker;

public class OnboardingUserFullNameActivity extends BaseActivity {

    @BindView(R.id.et_first_name)
    EditText firstNameInput;

    @BindView(R.id.b_submit)
    Button submitButton;

    @BindView(R.id.et_last_name)
    EditText lastNameInput;

    @BindView(R.id.tv_gdpr_info)
    TextView tvGDPRinfo;

    public void goToNextScreeen() {
        startActivity(new Intent(this, OnboardingUserLocationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_first_name);
        ButterKnife.bind(this);

        // With social_type set to facebook, this screen opens the location screen and finishes
        // itself before any view setup.
        if (getIntent().getExtras() != null) {
            String socialType = getIntent().getExtras().getString("social_type");
            if (socialType != null && socialType.equals("facebook")) {
                goToNextScreeen();
                finish();
                return;
            }
        }

        // Submit and the last-name field both start disabled until the first name reaches two
        // characters.
        submitButton.setEnabled(false);

        lastNameInput.setEnabled(false);

        firstNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Two or more characters in the first name enable submit and the last-name field.
                // Shortening it below two disables both again: deleting down to "A" turns them
                // off.
                if (firstNameInput.getText().toString().length() >= 2) {
                    submitButton.setEnabled(true);
                    lastNameInput.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                    lastNameInput.setEnabled(false);
                }

            }
        });

        lastNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both branches enable submit, so any edit to the last name leaves the button
                // enabled whatever its length.
                if (lastNameInput.getText().toString().length() >= 2) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(true);
                }

            }
        });

        lastNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // When the last-name field gains focus, submit follows its length: enabled at two
                // or more characters, disabled below. Losing focus changes nothing.
                if ((hasFocus) && (lastNameInput.getText().toString().length() >= 2)) {
                    submitButton.setEnabled(true);
                } else if ((hasFocus) && (lastNameInput.getText().toString().length() < 2)) {
                    submitButton.setEnabled(false);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the last name is empty and the button reads R.string.next, a tap only
                // moves focus to the last-name field and sends nothing.
                if (lastNameInput.getText().toString().isEmpty() && submitButton.getText().toString().equals(getString(R.string.next))) {
                    lastNameInput.requestFocus();
                    submitButton.setEnabled(true);
                } else if (!firstNameInput.getText().toString().isEmpty() && ((submitButton.getText().toString().equals(getString(R.string.next)))
                        || (submitButton.getText().toString().equals("Skip For Now")))) {
                    // Otherwise, with a non-empty first name and the button reading next or "Skip
                    // For Now", the first name is sent. The last name is added only when it is
                    // non-empty.
                    AccountSettingsUpdateRequest accountSettingsUpdateRequest = new AccountSettingsUpdateRequest();
                    accountSettingsUpdateRequest.first_name = firstNameInput.getText().toString();
                    if (!TextUtils.isEmpty(lastNameInput.getText().toString())) {
                        accountSettingsUpdateRequest.last_name = lastNameInput.getText().toString();
                    }
                    // The update is sent without a callback, and the location screen opens at
                    // once.
                    ApiClient.getInstance().updateAccountSettings(accountSettingsUpdateRequest);
                    goToNextScreeen();
                }
            }
        });
        // Keeps only letters and whitespace
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds only the inserted range, leaving existing text untouched. Pasting "Jo3
                // Ann!" inserts "Jo Ann", and a deletion gets an empty replacement as before.
                String newString = "";
                for (int i = start; i < end; i++) {
                    char current = source.charAt(i);
                    if (Character.isWhitespace(current) || Character.isLetter(current)) {
                        newString += current;
                    }
                }

                return newString;
            }

        };

        // The filter holds no state, so one instance serves both fields.
        firstNameInput.setFilters(new InputFilter[]{filter});
        lastNameInput.setFilters(new InputFilter[]{filter});

        showOnboardingAppBarV2();

        // Requests the account so onEvent(AccountsMeEvent) can prefill the names.
        ApiClient.getInstance().loadAccountsMe();

        AnalyticsTracker.trackScreen("Onboarding Name", null);
    }

    public void onEvent(ApiEvents.AccountsMeEvent event) {
        if (event.data != null) {
            if (!TextUtils.isEmpty(event.data.firstName)) {
                // Prefilled text passes through the input filter and the text watchers, so a first
                // name of two or more letters enables submit and the last-name field right away.
                firstNameInput.setText(event.data.firstName);
            }
            if (!TextUtils.isEmpty(event.data.lastName)) {
                lastNameInput.setText(event.data.lastName);
            }
        }
    }

    @OnClick(R.id.tv_skip)
    void onSkipClicked() {
        AnalyticsTracker.trackSkip("last_name");
        // Skip records the event under last_name and opens the location screen without sending
        // either name.
        goToNextScreeen();
    }
}
