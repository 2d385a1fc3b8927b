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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.f_2;
import com.ixlaza.api.h.h_2;
import com.ixlaza.model.account.AccountsMe;
import com.ixlaza.model.account.CredentialResponse;
import com.ixlaza.model.account.SocialAuthRequest;
import com.ixlaza.socialhelpers.twitter.ConstantValuesTwitter;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.c_2;
import com.ixlaza.util.e_2;
import com.ixlaza.util.m;
import com.ixlaza.util.w;
import com.ixlaza.util.y;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends SocialNetworksBaseActivity {
    private EditText mTxtEmail;
    private EditText mTxtPassword;
    private Button mSubmitButton;

    private boolean focusedToEmailField;
    private boolean focusedToPasswordField;
    private boolean isRegistrationTabSelected;
    private Boolean lastKeyboardState;

    private boolean loginWithSocialSucceed = false;
    private static final int MIN_PASS_LENGTH_LOGIN = 3;
    private static final int MIN_PASS_LENGTH_REGISTER = 6;
    private static final int MIN_USERNAME_LENGTH = 2;
    @Bind(R.id.llInputContainer)
    LinearLayout llInputContainer;
    @Bind(R.id.loginTabText)
    TextView loginTabText;
    @Bind(R.id.loginTabLine)
    View loginTabLine;
    @Bind(R.id.registerTabText)
    TextView registerTabText;
    @Bind(R.id.registerTabLine)
    View registerTabLine;
    @Bind(R.id.privacyPolicyContainer)
    LinearLayout privacyPolicyContainer;
    @Bind(R.id.termsContainer)
    LinearLayout termsContainer;
    @Bind(R.id.llAgreeCashbackContainer)
    LinearLayout llAgreeCashbackContainer;
    @Bind(R.id.cbCashback)
    CheckBox cbCashback;
    @Bind(R.id.agreeTermsCheckbox)
    CheckBox agreeTermsCheckbox;
    @Bind(R.id.agreePrivacyPolicyCheckbox)
    CheckBox agreePrivacyPolicyCheckbox;
    @Bind(R.id.agreeEmailPermissionsCheckbox)
    CheckBox agreeEmailPermissionsCheckbox;
    @Bind(R.id.tvSocialHeader)
    TextView tvSocialHeader;
    @Bind(R.id.tvCashbackCheckbox)
    TextView tvCashbackCheckbox;
    @Bind(R.id.tvEbatesTermsPrivacy)
    TextView tvEbatesTermsPrivacy;
    @Bind(R.id.tvIxlazaTermsPrivacy)
    TextView tvIxlazaTermsPrivacy;
    @Bind(R.id.socialButtonsContainer)
    LinearLayout socialButtonsContainer;
    @Bind(R.id.termsTextView)
    TextView termsTextView;
    @Bind(R.id.privacyPolicyTextView)
    TextView privacyPolicyTextView;
    @Bind(R.id.forgotPass)
    TextView forgotPass;
    @Bind(R.id.headerImages)
    FrameLayout headerImages;
    @Bind(R.id.tvEmailPermissionTip)
    TextView tvEmailPermissionTip;
    @Bind(R.id.emailPermissionContainer)
    LinearLayout emailPermissionContainer;
    @Bind(R.id.emailPermissionTextView)
    TextView emailPermissionTextView;

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);

        setFullscreen(true);
        countProgressCalls(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        ButterKnife.a(this);

        setUpFacebookCallback();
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
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    y.a(LoginActivity.this, mTxtPassword);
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
                if (agreeTermsCheckbox.isChecked()) {
                    agreeTermsCheckbox.setChecked(false);
                } else {
                    agreeTermsCheckbox.setChecked(true);
                    String url;
                    if (Application.s()) {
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
                if (agreeEmailPermissionsCheckbox.isChecked()) {
                    agreeEmailPermissionsCheckbox.setChecked(false);
                } else {
                    agreeEmailPermissionsCheckbox.setChecked(true);
                }
            }
        });

        m.a(this, new m.a_2() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (lastKeyboardState == null || lastKeyboardState != isVisible) {
                    lastKeyboardState = isVisible;

                    if (isVisible) {
                        socialButtonsContainer.setVisibility(View.GONE);
                        mSubmitButton.setVisibility(View.VISIBLE);
                        headerImages.setVisibility(View.GONE);
                    } else {
                        socialButtonsContainer.setVisibility(View.VISIBLE);
                        if (!validateAll(false)) {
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

        setupCashbackTexts();
        Application.a((Context) this);
        c_2.a("Sign In", (Map) null);
    }

    private void setupCashbackTexts() {
        final String text = getString(R.string.ebates_login_checkbox_text);
        tvCashbackCheckbox.setText(text, TextView.BufferType.SPANNABLE);
        y.a(this, tvCashbackCheckbox, text,
                "FREE",
                getResources().getColor(R.color.purple),
                null,
                "fonts/OpenSans-Semibold.ttf", false);

        final String ebatesPrivacyText = getString(R.string.ebates_terms_privacy);
        tvEbatesTermsPrivacy.setText(ebatesPrivacyText, TextView.BufferType.SPANNABLE);
        y.a(this, tvEbatesTermsPrivacy, ebatesPrivacyText,
                "Ebates'",
                getResources().getColor(R.color.light_text),
                null,
                "fonts/OpenSans-Bold.ttf", false);
        y.a(this, tvEbatesTermsPrivacy, ebatesPrivacyText,
                "Privacy Policy",
                getResources().getColor(R.color.light_text),
                "https://www.cashback.example/privacy_policy",
                null, true);
        y.a(this, tvEbatesTermsPrivacy, ebatesPrivacyText,
                "Terms & Conditions",
                getResources().getColor(R.color.light_text),
                "https://www.cashback.example/terms_and_conditions",
                null, true);

        final String ixlazaText = getString(R.string.ixlaza_terms_privacy);
        tvIxlazaTermsPrivacy.setText(ixlazaText, TextView.BufferType.SPANNABLE);
        y.a(this, tvIxlazaTermsPrivacy, ixlazaText,
                "Terms of Service",
                getResources().getColor(R.color.light_text),
                "https://www.glowbox.example/terms",
                "fonts/OpenSans-Bold.ttf", false);
        y.a(this, tvIxlazaTermsPrivacy, ixlazaText,
                "Privacy Policy",
                getResources().getColor(R.color.light_text),
                "https://www.glowbox.example/terms",
                "fonts/OpenSans-Bold.ttf", false);
    }

    private void submitClicked() {

        if (focusedToEmailField && mTxtPassword.getText().toString().length() < MIN_PASS_LENGTH_LOGIN) {
            mTxtPassword.requestFocus();

        } else if (validateAll(false)) {
            final String email = mTxtEmail.getText().toString();
            final String pass = mTxtPassword.getText().toString();

            y.b(getContext()).putString(w.b, email).commit();
            y.b(getContext()).putString(w.c, pass).commit();

            if (isRegistrationTabSelected) {
                com.ixlaza.api.h.a_2.m().a(
                        email, pass,
                        agreePrivacyPolicyCheckbox.isChecked(),
                        agreeTermsCheckbox.isChecked(),
                        agreeEmailPermissionsCheckbox.isChecked()
                );
            } else {
                com.ixlaza.api.h.a_2.m().a(email, pass);
            }
        }
    }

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
            if (Application.s()) {
                privacyPolicyContainer.setVisibility(View.VISIBLE);
                emailPermissionContainer.setVisibility(View.VISIBLE);
                tvEmailPermissionTip.setVisibility(View.VISIBLE);
                llInputContainer.setPadding(y.a(20), 0, y.a(20), y.a(90));
            } else {
                if (Application.t()) {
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
            llInputContainer.setPadding(y.a(20), 0, y.a(20), y.a(140));
            forgotPass.setVisibility(View.VISIBLE);
            minPassLength = MIN_PASS_LENGTH_LOGIN;
        }

        if (mTxtEmail.getText().toString().length() > 0) {
            if (focusedToPasswordField) {
                if (isRegistrationTabSelected) {
                    if (TextUtils.isEmpty(mTxtPassword.getText().toString())) {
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
                if (checkUserPassIsValid(false)) {
                    mSubmitButton.setEnabled(true);
                }
            }
        } else {
            mSubmitButton.setText("Enter Your Email address or Username");
        }
    }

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
        } else if (y.a(mTxtPassword.getText().toString())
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

        boolean passwordComplexity = hasDigit == true || hasLetter == true || hasSpecial == true;

        return passwordComplexity && isUserNameOk && isPassOk && isPassNotSame && isPassNotNoSpace;
    }

    private boolean validateAll(boolean skipAgreementsCheck) {
        boolean canContinue = checkUserPassIsValid(true) || skipAgreementsCheck;

        if (canContinue) {
            mTxtPassword.setError(null);
            mTxtEmail.setError(null);
        }

        if (!skipAgreementsCheck) {
            if (isRegistrationTabSelected && !agreeTermsCheckbox.isChecked()) {
                canContinue = false;
                showError("Please agree to the Terms of Service", false, null);
            } else if (isRegistrationTabSelected && Application.s() && !agreePrivacyPolicyCheckbox.isChecked()) {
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

    public void onEvent(f_2.ka event) {
        hideProgressDialog();
        final String errMsg = "There was a problem signing you up to Glowbox...";
        if (event != null && event.a != null && event.a.a() != null) {
            showBottomError(event.a.a());
        } else {
            showError(errMsg, false, null);
        }
    }

    private void finalizeLogin(AccountsMe accountsMe) {
        final SharedPreferences.Editor edit = y.b(this);
        edit.putBoolean(w.a, true);
        Application.f().b(new f_2.mc());
        edit.putLong(w.e, accountsMe.id);

        c_2.a(accountsMe, isRegistrationTabSelected && !loginWithSocialSucceed);

        try {
            Crashlytics.setUserIdentifier(String.valueOf(accountsMe.id));
        } catch (Exception ignored) {
        }

        final Gson gson = new Gson();
        final String json = gson.toJson(accountsMe);
        edit.putString(w.k, json);

        edit.commit();

        if (isRegistrationTabSelected && !loginWithSocialSucceed) {
            if (Application.t() && cbCashback.isChecked()) {
                com.ixlaza.api.h.a_2.m().f(mTxtEmail.getText().toString());
                c_2.a(null, null, null, "infl_signup", null, null);
            }
            c_2.a("email", cbCashback.isChecked());
            Intent intent = new Intent(this, OnboardingNotificationsActivity.class);
            intent.putExtra("social_type", "mail");
            startActivity(intent);
        } else {
            c_2.f(socialAccountType);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public void onEvent(f_2.g_2 event) {
        hideProgressDialog();
        if (event.a != null) {
            if (event.a.status != null && !event.a.status.equals("A")) {
                e_2.a(this,
                        null,
                        "This account has been deactivated. Would you like to reactivate your account?",
                        true,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                showProgressDialog();
                                com.ixlaza.api.h.a_2.m().a(new com.ixlaza.api.a_2<Void>() {
                                    @Override
                                    public void onSuccess(Void result, Response response) {
                                        hideProgressDialog();
                                        finalizeLogin(event.a);
                                        c_2.g();
                                    }

                                    @Override
                                    public void onFailure(RetrofitError retrofitError) {
                                        hideProgressDialog();
                                        if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 403) {
                                            finalizeLogin(event.a);
                                        } else {
                                            Application.a((Context) LoginActivity.this);
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        }, "Reactivate", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Application.a((Context) LoginActivity.this);
                                dialog.dismiss();
                            }
                        }, "Cancel"
                );
            } else {
                finalizeLogin(event.a);
            }
        }
    }

    public void onEvent(f_2.e_2 event) {
        hideProgressDialog();
        showError(event != null && event.a != null && event.a.a() != null
                        ? event.a.a()
                        : "There was a problem retrieving your profile information from Glowbox...",
                false, null
        );
    }

    public void onEvent(f_2.u6 event) {
        c_2.f("email");
        saveTokensThenGetAccount(event.a);
    }

    public void onEvent(f_2.w6 event) {
        loginWithSocialSucceed = true;
        saveTokensThenGetAccount(event.a);
    }

    private void saveTokensThenGetAccount(CredentialResponse crsponse) {
        hideProgressDialog();
        if (crsponse != null) {
            final SharedPreferences.Editor edit = y.b(this);
            edit.putString(w.d, crsponse.refresh_token);
            edit.putString(w.f, crsponse.access_token);
            edit.putString(w.g, crsponse.expires_in);
            edit.putString(w.h, crsponse.scope);
            edit.putString(w.i, crsponse.token_type);
            edit.commit();
        }
        showProgressDialog();
        com.ixlaza.api.h.a_2.m().b();
        h_2.d().a(this);
    }

    public void onEvent(f_2.v6 event) {
        hideProgressDialog();
        if (event != null && event.a != null && event.a.a() != null) {
            if (event.a.a().toLowerCase().contains("invalid") || event.a.a().toLowerCase().contains("wrong")) {
                showBottomError("Wrong email/password combination. Try again.");
            }
        } else {
            showError("There was a problem logging you in to Glowbox...", false, null);
        }
    }

    public void onEvent(f_2.y6 event) {
        showProgressDialog();
    }

    public void onEvent(f_2.la event) {
        showProgressDialog();
    }

    public void onEvent(f_2.ja event) {
        com.ixlaza.api.h.a_2.m().a(mTxtEmail.getText().toString(), mTxtPassword.getText().toString());
    }

    public void onEvent(f_2.x6 event) {
        com.ixlaza.api.h.a_2.m().a(socialAccountType,
                socialToken, socialToken, twitterSecret,
                socialToken, instagramRedirectUrl, new com.ixlaza.api.a_2<CredentialResponse>() {

                    @Override
                    public void onFailure(RetrofitError retrofitError) {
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
                socialAuthRequest.twitter_secret = y.e(this).getString(ConstantValuesTwitter.PREFERENCE_TWITTER_ACCESS_SECRET, "");
            }

            showProgressDialog();
            com.ixlaza.api.h.a_2.m().a(socialAccountType, socialAuthRequest);
        }
    }

    public void onEvent(f_2.z6 event) {
        showProgressDialog();
    }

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
        m.a();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        overridePendingTransition(0, 0);
    }
}
