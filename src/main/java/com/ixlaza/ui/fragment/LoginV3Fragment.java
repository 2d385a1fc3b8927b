/*
 * Shows one screen that works as either a sign-up form or a log-in form, chosen by the
 * registerMode argument that newInstance stores and onCreate reads back. onCreateView binds the
 * views and sets the text, visibility and name filters for that mode. It also wires the consent
 * labels and a password watcher that reruns checkUserPassIsValid on each edit in sign-up mode.
 * checkIsButtonReady recolors the submit button as the terms and privacy boxes change. On submit,
 * onViewClicked runs validateAll; when it passes, it saves the email and password to the encrypted
 * preferences and calls ApiClient to register or log in.
 */
package com.ixlaza.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.ui.activity.ForgotPasswordActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PrefKeys;

public class LoginV3Fragment extends BaseFragment {

    /**
     * Minimum first-name length for sign-up; checkUserPassIsValid rejects a one-letter name such
     * as "A".
     */
    private static final int MIN_USERNAME_LENGTH = 2;
    /**
     * Password minimums: 6 characters in sign-up mode and 3 in log-in mode. checkUserPassIsValid
     * picks one of them from registerMode.
     */
    private static final int MIN_PASS_LENGTH_REGISTER = 6;
    private static final int MIN_PASS_LENGTH_LOGIN = 3;

    private Unbinder unbinder;

    @BindView(R.id.et_firstname)
    TextInputEditText etFirstName;

    @BindView(R.id.til_firstname)
    TextInputLayout tilFirstName;

    @BindView(R.id.et_lastname)
    TextInputEditText etLastName;

    @BindView(R.id.til_lastname)
    TextInputLayout tilLastName;

    @BindView(R.id.et_email)
    TextInputEditText etEmail;

    @BindView(R.id.til_email)
    TextInputLayout tilEmail;

    @BindView(R.id.et_password)
    TextInputEditText etPassword;

    @BindView(R.id.til_password)
    TextInputLayout tilPassword;

    @BindView(R.id.b_submit)
    TextView bSubmit;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_forgot_pass)
    TextView forgotPass;

    @BindView(R.id.ll_terms_container)
    LinearLayout termsContainer;

    @BindView(R.id.ll_privacy_policy_container)
    LinearLayout privacyPolicyContainer;

    @BindView(R.id.ll_email_permission_container)
    LinearLayout emailPermissionContainer;

    @BindView(R.id.cb_agree_terms)
    CheckBox agreeTermsCheckbox;

    @BindView(R.id.cb_agree_privacy_policy)
    CheckBox agreePrivacyPolicyCheckbox;

    @BindView(R.id.cb_agree_email_permission)
    CheckBox agreeEmailPermissionsCheckbox;

    @BindView(R.id.tv_terms)
    TextView termsTextView;

    @BindView(R.id.tv_privacy_policy)
    TextView privacyPolicyTextView;

    @BindView(R.id.tv_email_permission)
    TextView emailPermissionTextView;

    @BindView(R.id.tv_usa_terms_service_information)
    TextView tvUSATermsServiceInformation;

    @BindView(R.id.tv_password_warning)
    TextView tvPasswordWarning;

    @BindView(R.id.pb_onboarding_percentage)
    ProgressBar pbOnboardingPercentage;

    /**
     * True for sign-up and false for log-in. It is read from the arguments in onCreate, so it
     * stays false when the fragment is built without newInstance.
     */
    private boolean registerMode;

    /**
     * Stores the mode in the arguments bundle under the "registerMode" key, which the framework
     * keeps when the fragment is recreated. onCreate reads the same key, so the two strings must
     * match.
     */
    public static LoginV3Fragment newInstance(boolean registerMode) {

        LoginV3Fragment fragment = new LoginV3Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("registerMode", registerMode);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments registerMode keeps its default of false, and the screen opens in
        // log-in mode.
        if (getArguments() != null) {
            registerMode = getArguments().getBoolean("registerMode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_v3, container, false);
        // Binding happens before any setChecked call below, so the check-change listeners are
        // already attached when sign-up mode pre-ticks the boxes.
        baseUnbinder = ButterKnife.bind(this, view);

        termsTextView.setText(Html.fromHtml(getString(R.string.activity_login_32)));
        privacyPolicyTextView.setText(Html.fromHtml(getString(R.string.activity_login_33)));

        // Each link gets an extra span over the same range whose draw state turns underlining off.
        // The links then stand out only by the link color set below.
        Spannable linkSpannable = (Spannable)Html.fromHtml(getString(R.string.by_signing_you_agree));
        URLSpan[] urls = linkSpannable.getSpans(0, linkSpannable.length(), URLSpan.class);
        for (URLSpan span : urls) {
            linkSpannable.setSpan(new UnderlineSpan() {
                public void updateDrawState(TextPaint textPaint) {
                    textPaint.setUnderlineText(false);
                }
            }, linkSpannable.getSpanStart(span), linkSpannable.getSpanEnd(span), 0);
        }
        tvUSATermsServiceInformation.setText(linkSpannable);
        // LinkMovementMethod makes the URL spans respond to taps; without it the links are drawn
        // but do nothing.
        tvUSATermsServiceInformation.setMovementMethod(LinkMovementMethod.getInstance());
        tvUSATermsServiceInformation.setLinkTextColor(getResources().getColor(R.color.inf_black));

        if (registerMode) {
            // When Application.getFlagAlpha() is true, the three consent rows are made visible
            // unticked and the button starts gray until terms and privacy are both ticked.
            // Otherwise all three boxes are ticked here, which fires onCheckChanged and turns the
            // button green, and the separate notice text is shown instead.
            if (Application.getFlagAlpha()) {
                termsContainer.setVisibility(View.VISIBLE);
                privacyPolicyContainer.setVisibility(View.VISIBLE);
                emailPermissionContainer.setVisibility(View.VISIBLE);
                bSubmit.setBackgroundResource(R.drawable.bg_gray_button);
            } else {
                agreeTermsCheckbox.setChecked(true);
                agreePrivacyPolicyCheckbox.setChecked(true);
                agreeEmailPermissionsCheckbox.setChecked(true);
                tvUSATermsServiceInformation.setVisibility(View.VISIBLE);
            }
            pbOnboardingPercentage.setVisibility(View.VISIBLE);
            tvPasswordWarning.setVisibility(View.VISIBLE);
            tilFirstName.setVisibility(View.VISIBLE);
            tilFirstName.setHint(R.string.first_name);
            tilLastName.setVisibility(View.VISIBLE);
            tilLastName.setHint(R.string.last_name);
            tilEmail.setHint(getString(R.string.email_address));
            tvTitle.setText(R.string.sign_up);
            bSubmit.setText(R.string.sign_up_now);
            // Names keep only letters and whitespace
            InputFilter filter = new InputFilter() {
                // Rebuilds the inserted range keeping only allowed characters, so typing or
                // pasting "Jo3 Ann!" inserts "Jo Ann". An input made only of rejected characters
                // returns an empty string and inserts nothing. Returning a plain String drops any
                // styling spans from the source.
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String checked = "";
                    for (int i = start; i < end; i++) {
                        char c = source.charAt(i);
                        if (Character.isWhitespace(c) || Character.isLetter(c))
                            checked += c;
                    }
                    return checked;
                }
            };
            // One filter instance serves both name fields; it keeps no state between calls.
            etFirstName.setFilters(new InputFilter[]{filter});
            etLastName.setFilters(new InputFilter[]{filter});
        } else {
            pbOnboardingPercentage.setVisibility(View.GONE);
            forgotPass.setVisibility(View.VISIBLE);
            tilFirstName.setVisibility(View.GONE);
            tilLastName.setVisibility(View.GONE);
            tilEmail.setHint(getString(R.string.email_or_username));
            tvTitle.setText(R.string.log_in);
            bSubmit.setText(R.string.log_in);
        }

        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the static password hint. In sign-up mode the full validation
                // reruns on each change and writes its message to tilPassword or tilFirstName. In
                // log-in mode the password error is cleared.
                tvPasswordWarning.setVisibility(View.GONE);
                if (registerMode && !checkUserPassIsValid(true)) {
                    tilPassword.setErrorEnabled(true);
                } else {
                    tilPassword.setErrorEnabled(false);
                    tilPassword.setError(null);
                }
            }
        });

        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label toggles its checkbox. Unticking only clears the box, while ticking
                // also opens the terms page in WebViewActivity, using the EU URL when
                // Application.getFlagAlpha() is true. Either change reaches onCheckChanged through
                // the bound listener.
                if (agreeTermsCheckbox.isChecked()) {
                    agreeTermsCheckbox.setChecked(false);
                } else {
                    agreeTermsCheckbox.setChecked(true);
                    String urlToOpen = Application.getFlagAlpha() ? getString(R.string.url_terms_eu) : getString(R.string.url_terms);
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("URL_TO_OPEN", urlToOpen);
                    startActivity(intent);
                }
            }
        });
        privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the terms label, except that the privacy page always uses the EU
                // URL.
                if (agreePrivacyPolicyCheckbox.isChecked()) {
                    agreePrivacyPolicyCheckbox.setChecked(false);
                } else {
                    agreePrivacyPolicyCheckbox.setChecked(true);
                    String urlToOpen = getString(R.string.url_privacy_policy_eu);
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("URL_TO_OPEN", urlToOpen);
                    startActivity(intent);
                }
            }
        });
        emailPermissionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggles the box. This checkbox has no check-change binding, so it never
                // affects the button color; its value is read only when registering.
                if (agreeEmailPermissionsCheckbox.isChecked()) {
                    agreeEmailPermissionsCheckbox.setChecked(false);
                } else {
                    agreeEmailPermissionsCheckbox.setChecked(true);
                }
            }
        });
        return view;
    }

    @OnCheckedChanged({R.id.cb_agree_terms, R.id.cb_agree_privacy_policy})
    public void onCheckChanged(CheckBox checkBox) {
        checkIsButtonReady();
    }

    /**
     * The button is green only when terms and privacy are both ticked, and gray otherwise. Only
     * the background changes, so a tap on a gray button still reaches validateAll.
     */
    private void checkIsButtonReady() {
        boolean agreeTermsChecked = agreeTermsCheckbox.isChecked();
        boolean agreePrivacyPolicyChecked = agreePrivacyPolicyCheckbox.isChecked();

        if (agreeTermsChecked && agreePrivacyPolicyChecked) {
            bSubmit.setBackgroundResource(R.drawable.bg_green_button);
        } else {
            bSubmit.setBackgroundResource(R.drawable.bg_gray_button);
        }
    }

    /**
     * Returns true only when the password passes every rule. In register mode it also requires a
     * first name of at least MIN_USERNAME_LENGTH characters; the last name is not checked. With
     * alwaysShowWarning set, the first failing rule's message is written to tilPassword, or to
     * tilFirstName for a short first name.
     */
    private boolean checkUserPassIsValid(boolean alwaysShowWarning) {
        boolean errorFree = false;

        int minPasswordLenth = registerMode ? MIN_PASS_LENGTH_REGISTER : MIN_PASS_LENGTH_LOGIN;

        // A short first name returns before the password is examined, so no password message is
        // written in that case. The first-name error is cleared only once the name reaches two
        // characters.
        if (registerMode && !(etFirstName.getText().length() >= MIN_USERNAME_LENGTH)) {
            if (alwaysShowWarning) {
                tilFirstName.setError(getString(R.string.validation_bottom_warning));
            }
            return false;
        }
        tilFirstName.setError(null);

        // Only check the password once both password and email have text
        if (etPassword.getText().length() != 0 && etEmail.getText().length() != 0) {

            boolean passChecked,
                    letterChecked,
                    numberChecked,
                    spaceChecked,
                    symbolChecked;

            passChecked = letterChecked
                    = numberChecked
                    = spaceChecked
                    = symbolChecked
                    = false;

            // Length and AppUtils.isWithinCharLimit must both pass before the repeat test; if
            // either fails, the char-limit message is shown. The AppUtils.hasSameCharacters test
            // is skipped for passwords of three or fewer characters, which only the log-in minimum
            // of 3 allows.
            if (etPassword.getText().toString().length() >= minPasswordLenth
                    && AppUtils.isWithinCharLimit(etPassword.getText().toString())) {
                if (!AppUtils.hasSameCharacters(etPassword.getText().toString()) || etPassword.getText().length() <= 3) {
                    for (int n = 0; n < etPassword.getText().toString().length(); n++) {
                        char ch = etPassword.getText().toString().charAt(n);

                        if (Character.isDigit(ch)) {
                            numberChecked = true;
                        }

                        if (Character.isLetter(ch)) {
                            letterChecked = true;
                        }

                        // Character.isSpaceChar matches Unicode space separators, not tabs or
                        // newlines. A space also counts as a symbol below, but spaceChecked alone
                        // makes the result false. Example: if "abc 12" passes the AppUtils checks,
                        // it sets the letter, number, space and symbol flags and returns false
                        // with the space message.
                        if (Character.isSpaceChar(ch)) {
                            if (alwaysShowWarning) {
                                tilPassword.setError(getString(R.string.password_space_bottom_warning));
                            }
                            spaceChecked = true;
                        }

                        if (!Character.isDigit(ch) && !Character.isLetter(ch)) {
                            symbolChecked = true;
                        }
                    }
                    // passChecked records that the length and repeat rules passed. The loop may
                    // already have written a space error and still reach this line.
                    passChecked = true;
                } else if (alwaysShowWarning) {
                    tilPassword.setError(getString(R.string.password_char_repeat_bottom_warning));
                }
            } else if (alwaysShowWarning) {
                tilPassword.setError(getString(R.string.password_char_limit_bottom_warning));
            }

            // Example: "pass123" with an email entered sets the letter and number flags and no
            // space, so the result is true provided the AppUtils checks pass.
            errorFree = (letterChecked || numberChecked || symbolChecked)
                    && passChecked
                    && !spaceChecked;
        } else if (alwaysShowWarning) {
            tilPassword.setError(getString(R.string.email_pass_empty_bottom_warning));
        }
        return errorFree;
    }

    /**
     * In log-in mode neither check applies, so it clears the field errors and returns true; log-in
     * input goes to the API call with no local checks. In sign-up mode a bad name or password and
     * missing consent can each fail. The consent checks form one if/else-if chain, so at most one
     * dialog appears, terms first. Privacy consent is required only when
     * Application.getFlagAlpha() is true.
     */
    private boolean validateAll() {
        boolean okToSignup = true;

        if (registerMode && !checkUserPassIsValid(true)) {
            okToSignup = false;
        } else {
            etPassword.setError(null);
            etEmail.setError(null);
        }

        if (registerMode && !agreeTermsCheckbox.isChecked()) {
            showError(getString(R.string.agree_terms_of_service), false, null);
            okToSignup = false;
        } else if (registerMode && Application.getFlagAlpha() && !agreePrivacyPolicyCheckbox.isChecked()) {
            showError(getString(R.string.agree_privacy_policy), false, null);
            okToSignup = false;
        }

        return okToSignup;
    }

    /**
     * Shows a dialog with no title through DialogUtils, passing cancelable and yesListener through
     * unchanged.
     */
    public void showError(String message, boolean cancelable, DialogInterface.OnClickListener yesListener) {
        DialogUtils.showDialog(getBaseActivity(), null, message, cancelable, yesListener);
    }

    @OnClick({R.id.b_submit, R.id.iv_back, R.id.tv_forgot_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.b_submit: {
                if (validateAll()) {
                    String firstName = etFirstName.getText().toString();
                    String lastName = etLastName.getText().toString();
                    String email = etEmail.getText().toString();
                    String pass = etPassword.getText().toString();

                    // Email and password are stored before the request is sent, whatever its
                    // result. The email write is asynchronous through apply, while the password
                    // write blocks through commit.
                    Application.getEncryptedPrefs().edit().putString(PrefKeys.EMAIL, email).apply();
                    Application.getEncryptedPrefs().edit().putString(PrefKeys.PASSWORD, pass).commit();

                    getBaseActivity().hideBottomError();
                    if (registerMode) {
                        // The three consent flags are sent as they stand. On the sign-up path
                        // where Application.getFlagAlpha() is false, all three were pre-ticked in
                        // onCreateView and stay ticked unless the user clears them.
                        ApiClient.getInstance().register(firstName, lastName, email, pass,
                                agreePrivacyPolicyCheckbox.isChecked(), agreeTermsCheckbox.isChecked(), agreeEmailPermissionsCheckbox.isChecked());
                    } else {
                        ApiClient.getInstance().login(email, pass);
                    }
                }
                break;
            }
            case R.id.iv_back: {
                // Hands off to the host activity's back handling rather than popping the fragment
                // itself.
                getBaseActivity().onBackPressed();
                break;
            }
            case R.id.tv_forgot_pass: {
                startActivity(new Intent(getContext(), ForgotPasswordActivity.class));
                break;
            }
        }
    }
}
