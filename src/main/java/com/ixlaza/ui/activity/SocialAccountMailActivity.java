/*
 * Completes a social sign-in: the user confirms an email, agrees to terms and privacy, and submits
 * a socialAuth request for the stored account type and token. When the alpha flag is set the three
 * consent checkboxes are shown unchecked; otherwise they are prechecked and only a combined terms
 * sentence is shown. A CredentialEvent saves the returned tokens to encrypted prefs and requests
 * the account, and the following AccountsMeEvent records the user as logged in and starts
 * onboarding. The two failure events show an error and call Application.logout. socialAccountType,
 * socialToken and emailFromSocialLogin come from intent extras on first launch and from saved
 * state after a restart.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.SocialAuthRequest;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PrefKeys;

public class SocialAccountMailActivity extends BaseActivity {

    @BindView(R.id.agreeTerms_checkBox)
    CheckBox agreeTermsCheckbox;

    @BindView(R.id.email_permission_checkbox)
    CheckBox agreeEmailPermissionsCheckbox;

    @BindView(R.id.privacy_policy_checkbox)
    CheckBox agreePrivacyPolicyCheckbox;

    @BindView(R.id.txtEmail)
    EditText txtEmail;

    @BindView(R.id.termsText)
    TextView termsTextView;

    @BindView(R.id.email_permission_text)
    TextView emailPermissionTextView;

    @BindView(R.id.privacy_policy_text)
    TextView privacyPolicyTextView;

    @BindView(R.id.btnSubmit)
    Button submitButton;

    @BindView(R.id.termsContainer)
    LinearLayout termsContainer;

    @BindView(R.id.emailPermissionsContainer)
    LinearLayout emailPermissionContainer;

    @BindView(R.id.privacyPolicyContainer)
    LinearLayout privacyPolicyContainer;

    public String socialAccountType;
    public String socialToken;
    public String emailFromSocialLogin;

    @BindView(R.id.tv_useraccount_terms_service_information)
    TextView tvUSATermsServiceInformation;


    /**
     * Fires for programmatic setChecked calls as well as taps, because the listener is attached by
     * ButterKnife.bind before onCreate sets any checkbox.
     */
    @OnCheckedChanged({R.id.agreeTerms_checkBox, R.id.email_permission_checkbox, R.id.privacy_policy_checkbox})
    public void onCheckChanged(CheckBox view) {
        checkIsButtonReady();
    }

    private void checkIsButtonReady(){
        // Only terms and privacy count; the email permission box never affects the color. Enabling
        // the button is left to the email watcher, so a gray button can still be clicked.
        if(agreeTermsCheckbox.isChecked() && agreePrivacyPolicyCheckbox.isChecked()){
            submitButton.setBackgroundResource(R.drawable.bg_green_button);
        } else {
            submitButton.setBackgroundResource(R.drawable.bg_gray_button);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_social_account_mail);

        ButterKnife.bind(this);
        // After a restart the saved values win; on first launch the intent must carry extras, or
        // getExtras returns null and the reads fail.
        if (savedInstanceState != null) {
            socialAccountType = savedInstanceState.getString("socialAccountType");
            socialToken = savedInstanceState.getString("socialToken");
            emailFromSocialLogin = savedInstanceState.getString("emailFromSocialLogin");
        } else {
            socialAccountType = getIntent().getExtras().getString("socialAccountType");
            socialToken = getIntent().getExtras().getString("socialToken");
            emailFromSocialLogin = getIntent().getExtras().getString("emailFromSocialLogin");
        }

        setActionBarTitleWithBack(getString(R.string.terms_agreement));

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The email is read from the field itself, so each edit and the prefill below
                // re-decide whether the button is enabled and which label it shows.
                if (AppUtils.isValidEmail(txtEmail.getText().toString())) {
                    submitButton.setEnabled(true);
                    submitButton.setText(R.string.continue_to_ixlaza);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setText(R.string.enter_your_email_address);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        txtEmail.addTextChangedListener(textWatcher);
        // Set after the watcher is added, so the prefilled email runs through afterTextChanged and
        // fixes the button's first state.
        txtEmail.setText(emailFromSocialLogin);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the alpha flag the checkbox test is skipped; those boxes are prechecked
                // below anyway.
                if (!Application.getFlagAlpha() || (agreeTermsCheckbox.isChecked() && agreePrivacyPolicyCheckbox.isChecked())) {
                    showProgressDialog();
                    SocialAuthRequest socialAuthRequest = new SocialAuthRequest();
                    socialAuthRequest.client_id = "YOUR_CLIENT_ID";
                    socialAuthRequest.email = txtEmail.getText().toString();
                    if (socialAccountType == null) {
                        return;
                    }
                    // The token goes in the facebook_token field for every account type; the type
                    // itself is passed to socialAuth as a separate argument.
                    socialAuthRequest.facebook_token = socialToken;
                    ApiClient.getInstance().socialAuth(socialAccountType, socialAuthRequest);
                } else {
                    showError(getString(R.string.agree_terms_and_privacy), false, null);
                }
            }


        });

        termsTextView.setText(Html.fromHtml(getString(R.string.activity_login_32)));
        privacyPolicyTextView.setText(Html.fromHtml(getString(R.string.activity_login_33)));

        // The cast relies on Html.fromHtml returning a mutable spannable, since new spans are
        // added to it below.
        Spannable spannable = (Spannable) Html.fromHtml(getString(R.string.by_signing_you_agree));
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan urlSpan : spans) {
            // Each link gets a span over the same range that turns underlining off, so links show
            // in the link color but without an underline.
            spannable.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint tp) {
                    tp.setUnderlineText(false);
                }
            }, spannable.getSpanStart(urlSpan),
                    spannable.getSpanEnd(urlSpan), 0);
        }
        tvUSATermsServiceInformation.setText(spannable);
        // Without LinkMovementMethod the links in this text would not respond to taps.
        tvUSATermsServiceInformation.setMovementMethod(LinkMovementMethod.getInstance());
        tvUSATermsServiceInformation.setLinkTextColor(getResources().getColor(R.color.inf_black));

        if (Application.getFlagAlpha()) {
            submitButton.setBackgroundResource(R.drawable.bg_gray_button);
            termsContainer.setVisibility(View.VISIBLE);
            privacyPolicyContainer.setVisibility(View.VISIBLE);
            emailPermissionContainer.setVisibility(View.VISIBLE);
        } else {
            // These setChecked calls trigger onCheckChanged, so the button turns green at once:
            // terms and privacy are both true.
            agreeTermsCheckbox.setChecked(true);
            agreePrivacyPolicyCheckbox.setChecked(true);
            agreeEmailPermissionsCheckbox.setChecked(true);
            tvUSATermsServiceInformation.setVisibility(View.VISIBLE);
        }

        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the text toggles the box; only a change to checked also opens the terms
                // page, the EU URL when the alpha flag is set.
                if(agreeTermsCheckbox.isChecked()){
                    agreeTermsCheckbox.setChecked(false);
                } else {
                    agreeTermsCheckbox.setChecked(true);
                    String text;
                    if(Application.getFlagAlpha()){
                        text = getString(R.string.url_terms_eu);
                    } else {
                        text = getString(R.string.url_terms);
                    }
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("URL_TO_OPEN", text);
                    startActivity(intent);
                }
            }
        });

        privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(agreePrivacyPolicyCheckbox.isChecked()){
                    agreePrivacyPolicyCheckbox.setChecked(false);
                } else {
                    agreePrivacyPolicyCheckbox.setChecked(true);
                    // Unlike terms, the privacy page is always the EU URL.
                    String text= getString(R.string.url_privacy_policy_eu);

                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("URL_TO_OPEN", text);
                    startActivity(intent);
                }
            }
        });

        emailPermissionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggles the box; no page is opened.
                if(agreeEmailPermissionsCheckbox.isChecked()){
                    agreeEmailPermissionsCheckbox.setChecked(false);
                } else {
                    agreeEmailPermissionsCheckbox.setChecked(true);
                }
            }
        });
    }

    //------------------ EVENTBUS ------------------

    public void onEvent(ApiEvents.CredentialEvent event) {

        if (event.data != null) {
            // Tokens are committed synchronously before loadAccountsMe is called, so they are
            // already stored when that request runs.
            SharedPreferences.Editor encryptedEditor = Application.getEncryptedPrefs().edit();
            encryptedEditor.putString(PrefKeys.REFRESH_TOKEN, event.data.refresh_token);
            encryptedEditor.putString(PrefKeys.ACCESS_TOKEN, event.data.access_token);
            encryptedEditor.putString(PrefKeys.EXPIRES_IN, event.data.expires_in);
            encryptedEditor.putString(PrefKeys.SCOPE, event.data.scope);
            encryptedEditor.putString(PrefKeys.TOKEN_TYPE, event.data.token_type);
            encryptedEditor.commit();

            // A non-empty email from the server replaces the one from the social login, and
            // onSaveInstanceState then saves the new value.
            if (!TextUtils.isEmpty(event.data.email)) {
                emailFromSocialLogin = event.data.email;
            }
        }
        // Called even when data is null; the AccountsMeEvent handler deals with the outcome.
        ApiClient.getInstance().loadAccountsMe();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("socialAccountType", socialAccountType);
        outState.putString("socialToken", socialToken);
        outState.putString("emailFromSocialLogin", emailFromSocialLogin);
    }

    public void onEvent(ApiEvents.AccountsMeEvent event) {
        hideProgressDialog();

        if (event.data != null) {
            SharedPreferences.Editor editor = AppUtils.getEditor(this);
            editor.putBoolean(PrefKeys.LOGGED_IN, true);
            Application.getEventBus().post(new ApiEvents.AccountRefreshedEvent());
            editor.putLong(PrefKeys.USER_ID, event.data.id);
            AnalyticsTracker.identifyUser(event.data, true);
            AnalyticsTracker.setSocialAccountType(socialAccountType, false);
            // Any failure to set the Crashlytics user is ignored, so the login still finishes.
            try {
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(event.data.id));
            } catch (Exception e) {
            }
            editor.commit();
            SharedPreferences.Editor encryptedEditor = Application.getEncryptedPrefs().edit();
            // The whole account object is saved as JSON in encrypted prefs, apart from the plain
            // prefs that hold LOGGED_IN and USER_ID.
            encryptedEditor.putString(PrefKeys.USER_JSON, Application.getGson().toJson(event.data));
            encryptedEditor.commit();

            if (Application.isNewScoreEnabled()) {
                Intent intent = new Intent(this, OnboardingV3WelcomeActivity.class);
                intent.putExtra("social_type", socialAccountType);
                // The onboarding flow gets 6 steps, or 7 when the alpha flag is set, and always
                // starts at step 0.
                int number = 6;
                if (Application.getFlagAlpha())
                    number = 7;
                intent.putExtra("total_step", number);
                intent.putExtra("current_step", 0);
                startActivity(intent);
            } else {
                // This screen is not finished here, so it stays in the back stack behind
                // onboarding.
                Intent intent = new Intent(this, OnboardingNotificationsActivity.class);
                intent.putExtra("social_type", socialAccountType);
                startActivity(intent);
            }

        }

    }

    public void onEvent(ApiEvents.SocialRegisterFailedEvent event) {
        hideProgressDialog();
        // Falls back to a generic message when the event, its data or its message is missing; the
        // logout below happens in both cases.
        if (event == null || event.data == null || TextUtils.isEmpty(event.data.getMessage())) {
            showError(getString(R.string.error_on_social_register_new_user), false, null);
        } else {
            showError(event.data.getMessage(), false, null);
        }
        Application.logout(this);
    }

    public void onEvent(ApiEvents.SocialAccountLookupEvent event) {
        hideProgressDialog();
        if (event == null || event.data == null || TextUtils.isEmpty(event.data.getMessage())) {
            // The fallback message is formatted with socialAccountType, such as the type passed in
            // the intent extras.
            showError(String.format(getString(R.string.error_on_social_media_login), socialAccountType), false, null);
        } else {
            showError(event.data.getMessage(), false, null);
        }
        Application.logout(this);
    }

    public void onEvent(ApiEvents.ProgressStartEvent2 event) {
        // Shows the progress dialog when a ProgressStartEvent2 arrives; the AccountsMeEvent and
        // failure handlers hide it.
        showProgressDialog();
    }
}
