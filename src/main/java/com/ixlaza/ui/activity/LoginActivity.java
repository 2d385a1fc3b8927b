/*
 * Drives a combined sign-in and sign-up screen. An email-or-username field and a password field
 * share one submit button, whose label and enabled state are recomputed on every edit, focus
 * change and tab switch; the social sign-in buttons come from the base activity. The boolean
 * isRegistrationTabSelected chooses between the login and register paths throughout: the minimum
 * password length, which agreement rows show, and what happens once the account loads. A submit
 * validates fields and agreements, stores the credentials in preferences and asks the shared API
 * client to log in or register, and results return through the onEvent overloads. Returned
 * credentials are saved as tokens, the account is loaded, and finalizeLogin records the user and
 * then either opens onboarding or returns RESULT_OK.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.account.AccountsMe;
import com.ixlaza.model.account.CredentialResponse;
import com.ixlaza.model.account.SocialAuthRequest;
import com.ixlaza.socialhelpers.twitter.ConstantValuesTwitter;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.PrefKeys;
import com.ixlaza.util.AppUtils;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends SocialNetworksBaseActivity {
    private EditText mTxtEmail;
    private EditText mTxtPassword;
    private Button mSubmitButton;

    /**
     * Track which input has focus. Only the focus listeners in onCreate set them, and
     * submitClicked and updateFormFields read them to run the two-step email-then-password flow.
     */
    private boolean focusedToEmailField;
    private boolean focusedToPasswordField;
    private boolean isRegistrationTabSelected;
    /**
     * Boxed so that null means no keyboard toggle has been seen yet, which lets the first callback
     * always apply; after that only real changes are acted on.
     */
    private Boolean lastKeyboardState;

    /**
     * Set when a social credential arrives and never reset to false here. finalizeLogin uses it to
     * tell a social sign-in on the register tab apart from a new email registration.
     */
    private boolean loginWithSocialSucceed = false;
    /**
     * Login accepts shorter passwords than registration, and both checkers pick the minimum by the
     * selected tab. A username shorter than MIN_USERNAME_LENGTH fails validation, while
     * updateFormFields wants more than it before enabling the login button, so a 2-character name
     * passes one and not the other.
     */
    private static final int MIN_PASS_LENGTH_LOGIN = 3;
    private static final int MIN_PASS_LENGTH_REGISTER = 6;
    private static final int MIN_USERNAME_LENGTH = 2;
    @BindView(R.id.ll_input_container)
    LinearLayout llInputContainer;
    @BindView(R.id.tv_login_text)
    TextView loginTabText;
    @BindView(R.id.v_login_line)
    View loginTabLine;
    @BindView(R.id.tv_register_text)
    TextView registerTabText;
    @BindView(R.id.v_register_line)
    View registerTabLine;
    @BindView(R.id.ll_privacy_policy_container)
    LinearLayout privacyPolicyContainer;
    @BindView(R.id.ll_terms_container)
    LinearLayout termsContainer;
    @BindView(R.id.ll_agree_cashback_container)
    LinearLayout llAgreeCashbackContainer;
    @BindView(R.id.cb_cashback)
    CheckBox cbCashback;
    @BindView(R.id.cb_agree_terms)
    CheckBox agreeTermsCheckbox;
    @BindView(R.id.cb_agree_privacy_policy)
    CheckBox agreePrivacyPolicyCheckbox;
    @BindView(R.id.cb_agree_email_permission)
    CheckBox agreeEmailPermissionsCheckbox;
    @BindView(R.id.tv_social_header)
    TextView tvSocialHeader;
    @BindView(R.id.tv_cashback_checkbox)
    TextView tvCashbackCheckbox;
    @BindView(R.id.tv_ebates_terms_privacy)
    TextView tvEbatesTermsPrivacy;
    @BindView(R.id.tv_ixlaza_terms_privacy)
    TextView tvIxlazaTermsPrivacy;
    @BindView(R.id.ll_social_button_container)
    LinearLayout socialButtonsContainer;
    @BindView(R.id.tv_terms)
    TextView termsTextView;
    @BindView(R.id.tv_privacy_policy)
    TextView privacyPolicyTextView;
    @BindView(R.id.tv_forgot_pass)
    TextView forgotPass;
    @BindView(R.id.fl_header_images)
    FrameLayout headerImages;
    @BindView(R.id.tv_email_permission_tip)
    TextView tvEmailPermissionTip;
    @BindView(R.id.ll_email_permission_container)
    LinearLayout emailPermissionContainer;
    @BindView(R.id.tv_email_permission)
    TextView emailPermissionTextView;

    @Override
    public void onBackPressed() {
        // Backing out always ends with RESULT_CANCELED, while finalizeLogin ends with RESULT_OK on
        // its non-onboarding path.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns off the window transition animation; onNewIntent does the same when the instance
        // is reused.
        overridePendingTransition(0, 0);

        setFullscreen(true);
        countProgressCalls(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        setUpFacebookCallback();
        // From API 23 the status bar is made transparent with dark icons; older versions keep
        // their default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        setTwitterLoginButton((TwitterLoginButton) findViewById(R.id.logInWithTwitterHidden),
                (FrameLayout) findViewById(R.id.fl_login_twitter));


        mTxtEmail = (EditText) findViewById(R.id.txtEmail);
        mTxtPassword = (EditText) findViewById(R.id.txtPassword);
        mTxtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Send action submits. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    AppUtils.hideKeyboard(LoginActivity.this, mTxtPassword);
                    submitClicked();
                    return true;
                }
                return false;
            }
        });

        mSubmitButton = (Button) findViewById(R.id.submit);

        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Disabling first and then calling updateFormFields means the button ends up
                // enabled only if one of its branches re-enables it for the new text.
                mSubmitButton.setEnabled(false);
                updateFormFields();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        };

        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgotPassIntent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(forgotPassIntent);
            }
        });

        mTxtEmail.addTextChangedListener(mTextWatcher);
        mTxtPassword.addTextChangedListener(mTextWatcher);

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitClicked();
            }
        });

        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the terms checkbox. Only the tap that checks it also opens the
                // terms page, whose URL depends on Application.getFlagAlpha.
                if (agreeTermsCheckbox.isChecked()) {
                    agreeTermsCheckbox.setChecked(false);
                } else {
                    agreeTermsCheckbox.setChecked(true);
                    String url;
                    if (Application.getFlagAlpha()) {
                        url = LoginActivity.this.getString(R.string.url_terms_eu);
                    } else {
                        url = LoginActivity.this.getString(R.string.url_terms);
                    }
                    Intent webViewIntent = new Intent(getContext(), WebViewActivity.class);
                    webViewIntent.putExtra("URL_TO_OPEN", url);
                    LoginActivity.this.startActivity(webViewIntent);
                }
            }
        });

        privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the terms row, but the page opened always comes from the
                // url_privacy_policy_eu string.
                if (agreePrivacyPolicyCheckbox.isChecked()) {
                    agreePrivacyPolicyCheckbox.setChecked(false);
                } else {
                    agreePrivacyPolicyCheckbox.setChecked(true);
                    String url = LoginActivity.this.getString(R.string.url_privacy_policy_eu);
                    Intent webViewIntent = new Intent(getContext(), WebViewActivity.class);
                    webViewIntent.putExtra("URL_TO_OPEN", url);
                    LoginActivity.this.startActivity(webViewIntent);
                }
            }
        });

        emailPermissionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this label only toggles the checkbox; no page is opened.
                if (agreeEmailPermissionsCheckbox.isChecked()) {
                    agreeEmailPermissionsCheckbox.setChecked(false);
                } else {
                    agreeEmailPermissionsCheckbox.setChecked(true);
                }
            }
        });

        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.KeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // lastKeyboardState filters out repeated callbacks that report the same
                // visibility.
                if (lastKeyboardState == null || lastKeyboardState != isVisible) {
                    lastKeyboardState = isVisible;

                    // While the keyboard is up, the social buttons and header images are hidden
                    // and the submit button is forced visible. When it closes, those views return,
                    // and the submit button is hidden again unless the current fields already pass
                    // checkUserPassIsValid without showing errors.
                    if (isVisible) {
                        socialButtonsContainer.setVisibility(View.GONE);
                        mSubmitButton.setVisibility(View.VISIBLE);
                        headerImages.setVisibility(View.GONE);
                    } else {
                        socialButtonsContainer.setVisibility(View.VISIBLE);
                        if (!checkUserPassIsValid(false)) {
                            mSubmitButton.setVisibility(View.GONE);
                        }
                        headerImages.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mTxtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Refreshing on focus change lets the button label follow the focused field; for
                // example, moving into the password field on the login tab switches the label to
                // Login.
                focusedToEmailField = hasFocus;
                updateFormFields();
            }
        });

        mTxtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusedToPasswordField = hasFocus;
                updateFormFields();
            }
        });

        // Application.logout runs on every creation, before the user can send any request, and the
        // screen view is tracked last.
        setupCashbackTexts();
        Application.logout(this);
        AnalyticsTracker.trackScreen("Sign In", (Map) null);
    }

    /**
     * Styles named phrases inside three resource strings. Each view is first given its full text
     * as a spannable buffer, then AppUtils.styleTextPart is called once per phrase with a colour
     * and a font path, a link, or both.
     */
    private void setupCashbackTexts() {
        final String text = getString(R.string.ebates_login_checkbox_text);
        tvCashbackCheckbox.setText(text, TextView.BufferType.SPANNABLE);
        AppUtils.styleTextPart(this, tvCashbackCheckbox, text,
                "FREE",
                getResources().getColor(R.color.purple),
                null,
                "fonts/OpenSans-Semibold.ttf", false);

        final String ebatesPrivacyText = getString(R.string.ebates_terms_privacy);
        tvEbatesTermsPrivacy.setText(ebatesPrivacyText, TextView.BufferType.SPANNABLE);
        AppUtils.styleTextPart(this, tvEbatesTermsPrivacy, ebatesPrivacyText,
                "Ebates'",
                getResources().getColor(R.color.light_text),
                null,
                "fonts/OpenSans-Bold.ttf", false);
        AppUtils.styleTextPart(this, tvEbatesTermsPrivacy, ebatesPrivacyText,
                "Privacy Policy",
                getResources().getColor(R.color.light_text),
                "https://www.cashback.example/privacy_policy",
                null, true);
        AppUtils.styleTextPart(this, tvEbatesTermsPrivacy, ebatesPrivacyText,
                "Terms & Conditions",
                getResources().getColor(R.color.light_text),
                "https://www.cashback.example/terms_and_conditions",
                null, true);

        final String ixlazaText = getString(R.string.ixlaza_terms_privacy);
        tvIxlazaTermsPrivacy.setText(ixlazaText, TextView.BufferType.SPANNABLE);
        AppUtils.styleTextPart(this, tvIxlazaTermsPrivacy, ixlazaText,
                "Terms of Service",
                getResources().getColor(R.color.light_text),
                "https://www.glowbox.example/terms",
                "fonts/OpenSans-Bold.ttf", false);
        AppUtils.styleTextPart(this, tvIxlazaTermsPrivacy, ixlazaText,
                "Privacy Policy",
                getResources().getColor(R.color.light_text),
                getString(R.string.url_privacy_policy_eu),
                "fonts/OpenSans-Bold.ttf", false);
    }

    /**
     * Implements the two-step submit. While the email field has focus and the password is shorter
     * than the login minimum, a submit only moves focus to the password field. For example, with
     * email "john" and an empty password, 0 < 3, so focus moves and nothing is sent.
     */
    private void submitClicked() {

        if (focusedToEmailField && mTxtPassword.getText().toString().length() < MIN_PASS_LENGTH_LOGIN) {
            mTxtPassword.requestFocus();

        } else if (validateAll(false)) {
            final String email = mTxtEmail.getText().toString();
            final String pass = mTxtPassword.getText().toString();

            // The email goes to the plain preferences and the password to the encrypted ones. Both
            // are committed synchronously before the request, so they are kept even if the server
            // later rejects them.
            AppUtils.getEditor(getContext()).putString(PrefKeys.EMAIL, email).commit();
            Application.getEncryptedPrefs().edit().putString(PrefKeys.PASSWORD, pass).commit();

            // Registration sends the three agreement checkbox states along with the credentials;
            // its first two arguments are null here.
            if (isRegistrationTabSelected) {
                ApiServices.ApiClient.getInstance().register(null, null,
                        email, pass,
                        agreePrivacyPolicyCheckbox.isChecked(),
                        agreeTermsCheckbox.isChecked(),
                        agreeEmailPermissionsCheckbox.isChecked()
                );
            } else {
                ApiServices.ApiClient.getInstance().login(email, pass);
            }
        }
    }

    /**
     * Rebuilds the form for the current tab and field contents: first the tab styling, hints,
     * agreement rows and minimum password length, then the submit label and enabled state. It
     * clears the bottom error first. It sets the button enabled in several branches but disabled
     * in only some, so a caller that needs a fresh state disables the button beforehand, as the
     * text watcher does.
     */
    private void updateFormFields() {
        hideBottomError();
        int minPassLength;

        if (isRegistrationTabSelected) {
            loginTabText.setTextColor(getResources().getColor(R.color.dark_text));
            loginTabLine.setVisibility(View.GONE);
            registerTabText.setTextColor(getResources().getColor(R.color.inf_black));
            registerTabLine.setVisibility(View.VISIBLE);
            mTxtEmail.setHint("Email address");
            mTxtPassword.setHint("Create a Password");
            tvSocialHeader.setText("OR CREATE ACCOUNT USING");
            termsContainer.setVisibility(View.VISIBLE);
            // Under the alpha flag the user must tick privacy and email permission themselves, and
            // the rows get a smaller bottom padding. Otherwise those two boxes are checked
            // automatically. Under the beta flag, the terms row is also swapped for the cashback
            // row with terms pre-checked, so the terms check in validateAll passes.
            if (Application.getFlagAlpha()) {
                privacyPolicyContainer.setVisibility(View.VISIBLE);
                emailPermissionContainer.setVisibility(View.VISIBLE);
                tvEmailPermissionTip.setVisibility(View.VISIBLE);
                llInputContainer.setPadding(AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20), AppUtils.dpToPx(90));
            } else {
                if (Application.getFlagBeta()) {
                    llAgreeCashbackContainer.setVisibility(View.VISIBLE);
                    termsContainer.setVisibility(View.GONE);
                    agreeTermsCheckbox.setChecked(true);
                }
                agreePrivacyPolicyCheckbox.setChecked(true);
                agreeEmailPermissionsCheckbox.setChecked(true);
            }
            forgotPass.setVisibility(View.GONE);
            minPassLength = MIN_PASS_LENGTH_REGISTER;
        } else {
            loginTabText.setTextColor(getResources().getColor(R.color.inf_black));
            loginTabLine.setVisibility(View.VISIBLE);
            registerTabText.setTextColor(getResources().getColor(R.color.dark_text));
            registerTabLine.setVisibility(View.GONE);
            mTxtEmail.setHint("Email address or Username");
            mTxtPassword.setHint("Password");
            tvSocialHeader.setText("OR CONTINUE WITH");
            llAgreeCashbackContainer.setVisibility(View.GONE);
            termsContainer.setVisibility(View.GONE);
            privacyPolicyContainer.setVisibility(View.GONE);
            emailPermissionContainer.setVisibility(View.GONE);
            tvEmailPermissionTip.setVisibility(View.GONE);
            llInputContainer.setPadding(AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20), AppUtils.dpToPx(140));
            forgotPass.setVisibility(View.VISIBLE);
            minPassLength = MIN_PASS_LENGTH_LOGIN;
        }

        // With an email typed, the label depends on which field has focus. For example, on the
        // login tab with the password focused the label reads Login, and the button is enabled
        // only if checkUserPassIsValid(true) passes, which may also show a bottom error.
        if (mTxtEmail.getText().toString().length() > 0) {
            if (focusedToPasswordField) {
                if (isRegistrationTabSelected) {
                    if (TextUtils.isEmpty(mTxtPassword.getText().toString())) {
                        // On the register tab, an empty focused password gets a prompt label and
                        // the button is enabled, so the button stays tappable while the password
                        // is still empty.
                        mSubmitButton.setText("Type something mysterious\u2026");
                        mSubmitButton.setEnabled(true);
                    } else {
                        mSubmitButton.setText("Create My Account!");
                    }
                } else {
                    mSubmitButton.setText("Login");
                }
                if (checkUserPassIsValid(true)) {
                    mSubmitButton.setEnabled(true);
                }
            } else {
                if (isRegistrationTabSelected) {
                    if (mTxtEmail.getText().toString().length() > MIN_USERNAME_LENGTH && focusedToPasswordField && TextUtils.isEmpty(mTxtPassword.getText().toString())) {
                        mSubmitButton.setText("Type something mysterious\u2026");
                        mSubmitButton.setEnabled(true);
                    } else {
                        mSubmitButton.setText("Enter Your Email address or Username");
                        mSubmitButton.setEnabled(false);
                    }
                } else {
                    // On the login tab, an email longer than MIN_USERNAME_LENGTH enables the
                    // button even with a short password, and the label prompts for the password;
                    // submitClicked then moves focus there. For instance, "ab" (2 characters)
                    // keeps the button disabled while "abc" enables it.
                    if (mTxtEmail.getText().toString().length() > MIN_USERNAME_LENGTH) {
                        mSubmitButton.setEnabled(true);
                        if (mTxtPassword.getText().toString().length() < minPassLength) {
                            mSubmitButton.setText("Next: Enter Your Passsword");
                        } else {
                            mSubmitButton.setText("Login");
                        }
                    } else {
                        mSubmitButton.setText("Enter Your Email address or Username");
                        mSubmitButton.setEnabled(false);
                    }
                }
                // Valid fields re-enable the button whatever label was chosen, without showing
                // errors, since this branch runs when the password field is not focused.
                if (checkUserPassIsValid(false)) {
                    mSubmitButton.setEnabled(true);
                }
            }
        } else {
            // With no email only the label changes; the enabled state stays as it was.
            mSubmitButton.setText("Enter Your Email address or Username");
        }
    }

    /**
     * Returns whether both fields pass, checking in this order: both non-empty, username length,
     * the tab's password minimum, the same-character rule, then a scan for spaces. Only the first
     * failing check reports, through showBottomError when showErrors is true; empty fields return
     * false with no message. Example on the register tab: password "abc12" has 5 < 6 characters,
     * so it fails with the 6-character message.
     */
    private boolean checkUserPassIsValid(boolean showErrors) {
        boolean hasDigit = false;
        boolean hasLetter = false;
        boolean hasSpecial = false;
        boolean isUserNameOk = true;
        boolean isPassOk = true;
        boolean isPassNotSame = true;
        boolean isPassNotNoSpace = true;

        int minPassLength = isRegistrationTabSelected ? MIN_PASS_LENGTH_REGISTER : MIN_PASS_LENGTH_LOGIN;
        if (mTxtEmail.getText().length() == 0 || mTxtPassword.getText().length() == 0) {
            return false;
        } else if (mTxtEmail.getText().toString().length() < MIN_USERNAME_LENGTH) {
            isUserNameOk = false;
            if (showErrors) {
                showBottomError("Username/Email has to be at least "
                        + MIN_USERNAME_LENGTH + " char!");
            }
        } else if (mTxtPassword.getText().toString().length() < minPassLength) {
            isPassOk = false;
            if (showErrors) {
                showBottomError("Password has to be at least "
                        + minPassLength + " char!");
            }
        } else if (AppUtils.hasSameCharacters(mTxtPassword.getText().toString())
                && mTxtPassword.getText().length() > MIN_PASS_LENGTH_LOGIN) {
            isPassNotSame = false;
            if (showErrors) {
                showBottomError("You cannot use same character for all password!");
            }
        } else {
            final String pass = mTxtPassword.getText().toString();
            for (int i = 0; i < pass.length(); i++) {
                char c = pass.charAt(i);

                if (Character.isDigit(c)) {
                    hasDigit = true;
                }
                if (Character.isLetter(c)) {
                    hasLetter = true;
                }
                // Character.isSpaceChar matches Unicode space separators such as the ordinary
                // space, but not tab or newline. The error is shown once for each space found.
                if (Character.isSpaceChar(c)) {
                    isPassNotNoSpace = false;
                    if (showErrors) {
                        showBottomError("Password cannot contain space!");
                    }
                }
                if (!Character.isDigit(c) && !Character.isLetter(c)) {
                    hasSpecial = true;
                }
            }
        }

        // Every scanned character is a digit, a letter or counted as special, so this is false
        // only when the scan did not run, which happens only when an earlier check already failed.
        boolean passwordComplexity = hasDigit == true || hasLetter == true || hasSpecial == true;

        return passwordComplexity && isUserNameOk && isPassOk && isPassNotSame && isPassNotNoSpace;
    }

    /**
     * When skipAgreementsCheck is true the result is always true: field validation still runs and
     * may show a bottom error, but its result is ignored and agreements are not checked. Otherwise
     * the fields must pass, and on the register tab terms must be ticked, plus privacy under the
     * alpha flag; only the first missing agreement gets a dialog.
     */
    private boolean validateAll(boolean skipAgreementsCheck) {
        boolean canContinue = checkUserPassIsValid(true) || skipAgreementsCheck;

        if (canContinue) {
            // Field-level error markers are cleared only when the form can continue.
            mTxtPassword.setError(null);
            mTxtEmail.setError(null);
        }

        if (!skipAgreementsCheck) {
            if (isRegistrationTabSelected && !agreeTermsCheckbox.isChecked()) {
                canContinue = false;
                showError("Please agree to the Terms of Service", false, null);
            } else if (isRegistrationTabSelected && Application.getFlagAlpha() && !agreePrivacyPolicyCheckbox.isChecked()) {
                canContinue = false;
                showError("Please agree to the Privacy Policy", false, null);
            }
        }

        return canContinue;
    }

    private void disableAndReturn() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        intent.putExtra("skip", true);
        finish();
    }

    /**
     * Shows the server's message at the bottom when one exists, otherwise a generic dialog;
     * progress is hidden first in both cases.
     */
    public void onEvent(ApiEvents.RegisterFailedEvent event) {
        hideProgressDialog();
        final String errMsg = "There was a problem signing you up to Glowbox...";
        if (event != null && event.error != null && event.error.getMessage() != null) {
            showBottomError(event.error.getMessage());
        } else {
            showError(errMsg, false, null);
        }
    }

    /**
     * Persists the signed-in state. The logged-in flag, the user id and the account serialized
     * with Gson go into one editor and are committed together, and analytics and the crash
     * reporter are told about the user. A new email registration (register tab, no social
     * credential) then goes to onboarding without finishing this screen; every other path finishes
     * with RESULT_OK.
     */
    private void finalizeLogin(AccountsMe accountsMe) {
        final SharedPreferences.Editor edit = AppUtils.getEditor(this);
        edit.putBoolean(PrefKeys.LOGGED_IN, true);
        Application.getEventBus().post(new ApiEvents.AccountRefreshedEvent());
        edit.putLong(PrefKeys.USER_ID, accountsMe.id);

        AnalyticsTracker.identifyUser(accountsMe, isRegistrationTabSelected && !loginWithSocialSucceed);

        // Any exception from the crash reporter is swallowed, so it cannot stop the login from
        // completing.
        try {
            Crashlytics.setUserIdentifier(String.valueOf(accountsMe.id));
        } catch (Exception ignored) {
        }

        final Gson gson = new Gson();
        final String json = gson.toJson(accountsMe);
        edit.putString(PrefKeys.USER_JSON, json);

        edit.commit();

        if (isRegistrationTabSelected && !loginWithSocialSucceed) {
            // Cashback linking runs only under the beta flag with its box ticked, and it uses the
            // email field's current text.
            if (Application.getFlagBeta() && cbCashback.isChecked()) {
                ApiServices.ApiClient.getInstance().connectEbates(mTxtEmail.getText().toString());
                AnalyticsTracker.trackEvent(null, null, null, "infl_signup", null, null);
            }
            AnalyticsTracker.trackSignUp("email", cbCashback.isChecked());
            Intent intent = new Intent(this, OnboardingNotificationsActivity.class);
            intent.putExtra("social_type", "mail");
            startActivity(intent);
        } else {
            if (loginWithSocialSucceed) {
                AnalyticsTracker.trackLogin(socialAccountType);
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * A status of "A", or no status at all, finalizes right away; any other status asks whether to
     * reactivate. A null data payload does nothing beyond hiding progress.
     */
    public void onEvent(ApiEvents.AccountsMeEvent event) {
        hideProgressDialog();
        if (event.data != null) {
            if (event.data.status != null && !event.data.status.equals("A")) {
                DialogUtils.showDialog(this,
                        null,
                        "This account has been deactivated. Would you like to reactivate your account?",
                        true,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                showProgressDialog();
                                ApiServices.ApiClient.getInstance().reactivateAccount(new com.ixlaza.api.ApiCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void result, Response response) {
                                        hideProgressDialog();
                                        finalizeLogin(event.data);
                                        AnalyticsTracker.resetTracking();
                                    }

                                    @Override
                                    public void onFailure(RetrofitError retrofitError) {
                                        hideProgressDialog();
                                        // A 403 from reactivation still finalizes with the account
                                        // already loaded; any other failure logs out and closes
                                        // the dialog.
                                        if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 403) {
                                            finalizeLogin(event.data);
                                        } else {
                                            Application.logout(LoginActivity.this);
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        }, "Reactivate", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Application.logout(LoginActivity.this);
                                dialog.dismiss();
                            }
                        }, "Cancel"
                );
            } else {
                finalizeLogin(event.data);
            }
        }
    }

    /**
     * Prefers the error's own message and falls back to a fixed text when the event, its error or
     * the message is null.
     */
    public void onEvent(ApiEvents.AccountDetailsErrorEvent event) {
        hideProgressDialog();
        showError(event != null && event.error != null && event.error.getMessage() != null
                        ? event.error.getMessage()
                        : "There was a problem retrieving your profile information from Glowbox...",
                false, null
        );
    }

    /**
     * Email logins are counted in analytics here, while social logins are counted in finalizeLogin
     * using the social account type.
     */
    public void onEvent(ApiEvents.EmailLoginSuccessEvent event) {
        AnalyticsTracker.trackLogin("email");
        saveTokensThenGetAccount(event.data);
    }

    public void onEvent(ApiEvents.CredentialEvent event) {
        // Marks the session as social before saving tokens, so finalizeLogin later skips the email
        // registration path even on the register tab.
        loginWithSocialSucceed = true;
        saveTokensThenGetAccount(event.data);
    }

    /**
     * Token fields are written only when a response is present, but the account is requested
     * either way. Progress is hidden and then shown again around the session clear and account
     * request, which run in that order.
     */
    private void saveTokensThenGetAccount(CredentialResponse crsponse) {
        hideProgressDialog();
        if (crsponse != null) {
            final SharedPreferences.Editor edit = Application.getEncryptedPrefs().edit();
            edit.putString(PrefKeys.REFRESH_TOKEN, crsponse.refresh_token);
            edit.putString(PrefKeys.ACCESS_TOKEN, crsponse.access_token);
            edit.putString(PrefKeys.EXPIRES_IN, crsponse.expires_in);
            edit.putString(PrefKeys.SCOPE, crsponse.scope);
            edit.putString(PrefKeys.TOKEN_TYPE, crsponse.token_type);
            edit.commit();
        }
        showProgressDialog();
        ApiServices.ApiClient.getInstance().clearSession();
        ApiServices.ApiClient.getInstance().loadAccountsMe();
    }

    public void onEvent(ApiEvents.LoginFailedEvent event) {
        hideProgressDialog();
        if (event != null && event.error != null && event.error.getMessage() != null) {
            // Messages containing "invalid" or "wrong", in any case, are replaced by one fixed
            // text. For example, "Invalid credentials" shows the wrong-combination message.
            if (event.error.getMessage().toLowerCase().contains("invalid") || event.error.getMessage().toLowerCase().contains("wrong")) {
                showBottomError("Wrong email/password combination. Try again.");
            } else {
                showBottomError(event.error.getMessage());
            }
        } else {
            showError("There was a problem logging you in to Glowbox...", false, null);
        }
    }

    public void onEvent(ApiEvents.ProgressShowEvent2 event) {
        showProgressDialog();
    }

    public void onEvent(ApiEvents.ProgressStartEvent2 event) {
        showProgressDialog();
    }

    public void onEvent(ApiEvents.AccountCreateRequestEvent event) {
        // Reads the field contents at the moment this event arrives rather than the values saved
        // by submitClicked.
        ApiServices.ApiClient.getInstance().login(mTxtEmail.getText().toString(), mTxtPassword.getText().toString());
    }

    public void onEvent(ApiEvents.SocialAccountLookupEvent event) {
        // socialToken is passed as both token arguments, together with twitterSecret. Both
        // outcomes close progress and call openSocialMail; only a successful response with a
        // non-empty email first stores that email in emailFromSocialLogin.
        ApiServices.ApiClient.getInstance().lookupSocialAccount(socialAccountType,
                socialToken, socialToken, twitterSecret,
                new com.ixlaza.api.ApiCallback<CredentialResponse>() {

                    @Override
                    public void onFailure(RetrofitError retrofitError) {
                        hideProgressDialog();
                        openSocialMail();
                    }

                    @Override
                    public void onSuccess(CredentialResponse credentialResponse, Response response) {
                        hideProgressDialog();
                        if (credentialResponse != null && !TextUtils.isEmpty(credentialResponse.email)) {
                            emailFromSocialLogin = credentialResponse.email;
                        }
                        openSocialMail();
                    }
                }
        );
    }

    @Override
    protected void openSocialAccountMail(String socialAccountType, String socialToken) {
        super.openSocialAccountMail(socialAccountType, socialToken);
        if (validateAll(true)) {
            this.socialAccountType = socialAccountType;
            this.socialToken = socialToken;

            SocialAuthRequest socialAuthRequest = new SocialAuthRequest();
            socialAuthRequest.client_id = "YOUR_CLIENT_ID";
            socialAuthRequest.terms_accepted = agreeTermsCheckbox.isChecked();
            socialAuthRequest.privacy_accepted = agreePrivacyPolicyCheckbox.isChecked();
            socialAuthRequest.email_accepted = agreeEmailPermissionsCheckbox.isChecked();
            if (socialAccountType.equals("instagram")) {
                socialAuthRequest.instagram_code = socialToken;
            } else if (socialAccountType.equals("facebook")) {
                socialAuthRequest.facebook_token = socialToken;
            } else if (socialAccountType.equals("twitter")) {
                socialAuthRequest.twitter_token = socialToken;
                // The Twitter secret is read from AppUtils.getPrefs and falls back to an empty
                // string.
                socialAuthRequest.twitter_secret = AppUtils.getPrefs(this).getString(ConstantValuesTwitter.PREFERENCE_TWITTER_ACCESS_SECRET, "");
            }

            showProgressDialog();
            ApiServices.ApiClient.getInstance().socialLogin(socialAccountType, socialAuthRequest);
        }
    }

    public void onEvent(ApiEvents.ForgotPasswordStartedEvent event) {
        showProgressDialog();
    }

    /**
     * Tab switches only flip the flag and rebuild the form; field contents and checkbox states are
     * kept.
     */
    public void loginTabClicked() {
        isRegistrationTabSelected = false;
        updateFormFields();
    }

    public void instagramLoginClicked() {
        openInstagramWebView();
    }

    public void registerTabClicked() {
        isRegistrationTabSelected = true;
        updateFormFields();
    }

    public void openIxlazaTermsAndPrivacy() {
        ShortCut.openWebView(this, "https://www.glowbox.example/terms");
    }

    public void learnMoreClicked() {
        ShortCut.openWebView(this, "https://www.glowbox.example/rewards/faq");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener added in onCreate once the screen is destroyed.
        KeyboardUtils.removeKeyboardToggleListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Repeats the no-animation transition from onCreate for intents delivered to an existing
        // instance.
        overridePendingTransition(0, 0);
    }
}
