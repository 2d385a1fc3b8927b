/*
 * Lets a user who is disconnecting a social login first set a password for their e-mail account,
 * then confirm the disconnect. startActivity launches it for a result with the connection parcel,
 * and onCreate restores that parcel from saved state or the intent and fills in the texts. Submit
 * sends both password fields through ApiClient, and outcomes come back to the onEvent handlers. A
 * login request triggers an e-mail login with the typed password, and a successful login stores
 * the tokens and swaps the form for the success panel. Pressing "OK got it" deletes the
 * connection; on success the activity finishes with RESULT_OK and the connection in the result.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.DeleteSocialConnectionErrorEvent;
import com.ixlaza.api.ApiEvents.EmailLoginRequestEvent;
import com.ixlaza.api.ApiEvents.EmailLoginSuccessEvent;
import com.ixlaza.api.ApiEvents.LoginFailedEvent;
import com.ixlaza.api.ApiEvents.RequestErrorEvent;
import com.ixlaza.api.ApiEvents.RequestProgressEvent;
import com.ixlaza.api.ApiEvents.RequestStartedEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionDeletedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.account.CredentialResponse;
import com.ixlaza.model.account.DefinePasswordRequest;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PrefKeys;

import java.util.Locale;

public class DefinePasswordActivity extends BaseActivity {

    /**
     * Callers compare this against the request code in onActivityResult to recognise this screen's
     * result.
     */
    public static final int REQUEST_CODE_DEFINE_PASSWORD = 342;

    /**
     * One key serves the launch intent, the saved instance state and the result intent.
     */
    private static final String INTENT_KEY_SOCIAL_CONNECTION = "socialConnection";

    /**
     * The connection being removed; provider_name feeds the texts and provider identifies it in
     * the delete request.
     */
    private AccountsMeSocialsConnection accountsMeSocialsConnection;

    @BindView(R.id.tv_header_description)
    TextView tvHeaderDescription;
    @BindView(R.id.tv_user_email)
    TextView tvUserEmail;
    @BindView(R.id.et_password_input)
    EditText etPasswordInput;
    @BindView(R.id.et_confirm_password_input)
    EditText etConfirmPassword;
    @BindView(R.id.ll_password_form)
    LinearLayout llPasswordForm;
    @BindView(R.id.b_submit)
    Button bSubmit;
    @BindView(R.id.tv_thanks)
    TextView tvThanks;
    @BindView(R.id.tv_disconnect_succeed)
    TextView tvDisconnectSucceed;
    @BindView(R.id.tv_next_login)
    TextView tvNextLogin;
    @BindView(R.id.b_ok_got_it)
    Button bOkGotIt;
    @BindView(R.id.ll_define_succeed)
    LinearLayout llDefineSucceed;

    /**
     * Called once the disconnect request has succeeded; sets the result and finishes.
     */
    public void finishWithSuccess() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(INTENT_KEY_SOCIAL_CONNECTION, accountsMeSocialsConnection);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Uses startActivityForResult, so the passed activity is the one that receives RESULT_OK or
     * RESULT_CANCELED under REQUEST_CODE_DEFINE_PASSWORD.
     */
    public static void startActivity(Activity activity, AccountsMeSocialsConnection socialsConnection) {
        Intent intent = new Intent(activity, DefinePasswordActivity.class);
        intent.putExtra(INTENT_KEY_SOCIAL_CONNECTION, socialsConnection);
        activity.startActivityForResult(intent, REQUEST_CODE_DEFINE_PASSWORD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_password);
        ButterKnife.bind(this);

        // Saved state is checked first, so a recreated activity uses the parcel stored in
        // onSaveInstanceState rather than rereading the intent.
        if (savedInstanceState != null) {
            accountsMeSocialsConnection = savedInstanceState.getParcelable(INTENT_KEY_SOCIAL_CONNECTION);
        } else if (getIntent().getExtras() != null) {
            accountsMeSocialsConnection = getIntent().getExtras().getParcelable(INTENT_KEY_SOCIAL_CONNECTION);
        }

        // Requires the connection from one of the two sources, since provider_name is read here
        // without a null check.
        setActionBarTitleWithBack(accountsMeSocialsConnection.provider_name);

        tvUserEmail.setText(AppUtils.getUserEmail());

        etPasswordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Only the first password field is watched: five characters keep submit disabled
                // with the "enter a password" label, and the sixth enables it; the confirm field
                // never changes the button.
                if (s.length() >= 6) {
                    bSubmit.setEnabled(true);
                    bSubmit.setText(R.string.submit_new_passsword);
                } else {
                    bSubmit.setEnabled(false);
                    bSubmit.setText(R.string.enter_a_password);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // These texts fill the success panel ahead of time; saveTokensThenGetAccount makes that
        // panel visible later.
        tvThanks.setText(String.format(getString(R.string.thanks_user), AppUtils.getCurrentUser().firstName));

        tvDisconnectSucceed.setText(String.format(getString(R.string.we_have_disconnect_your_facebook), accountsMeSocialsConnection.provider_name));

        tvNextLogin.setText(String.format(getString(R.string.next_time_login), AppUtils.getUserEmail()));

        tvHeaderDescription.setText(String.format(getString(R.string.because_you_are_disconnecting_facebook_login), accountsMeSocialsConnection.provider_name));
    }

    public void onEvent(RequestStartedEvent event) {
        showProgressDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the check in onCreate restore the connection after the activity is recreated.
        outState.putParcelable(INTENT_KEY_SOCIAL_CONNECTION, accountsMeSocialsConnection);
    }

    @OnClick({R.id.b_submit, R.id.b_ok_got_it})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.b_submit:
                // Both fields are sent exactly as typed; the outcome arrives through the event
                // handlers below rather than as a return value.
                DefinePasswordRequest definePasswordRequest = new DefinePasswordRequest();
                definePasswordRequest.new_password1 = etPasswordInput.getText().toString();
                definePasswordRequest.new_password2 = etConfirmPassword.getText().toString();
                ApiClient.getInstance().defineNewPassword(definePasswordRequest);
                break;
            case R.id.b_ok_got_it:
                // On success a SocialConnectionDeletedEvent arrives and finishWithSuccess returns
                // the connection to the caller.
                ApiClient.getInstance().deleteSocialConnection(accountsMeSocialsConnection.provider);
                break;
        }
    }

    /**
     * A failed disconnect shows the error and keeps the screen open; leaving it gives
     * RESULT_CANCELED, so the caller keeps the connection.
     */
    public void onEvent(DeleteSocialConnectionErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_delete_social_connection), false, null);
        }
    }

    /**
     * Hides the progress dialog before finishing so no dialog is left attached to the closing
     * activity.
     */
    public void onEvent(SocialConnectionDeletedEvent event) {
        hideProgressDialog();
        finishWithSuccess();
    }

    public void onEvent(RequestProgressEvent event) {
        showProgressDialog();
    }

    /**
     * Uses the server's message when it has one, otherwise the generic define-password error; the
     * form stays visible for another try.
     */
    public void onEvent(RequestErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showError(event.error.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_define_new_password), false, null);
        }
    }

    /**
     * Both values are read from the views when this event arrives; the e-mail is the text set from
     * AppUtils.getUserEmail in onCreate.
     */
    public void onEvent(EmailLoginRequestEvent event) {
        showProgressDialog();
        // Log in again with the e-mail and the password just entered
        ApiClient.getInstance().login(tvUserEmail.getText().toString(),
                etPasswordInput.getText().toString());
    }

    /**
     * Token storage and the switch to the success panel happen in saveTokensThenGetAccount.
     */
    public void onEvent(EmailLoginSuccessEvent event) {
        saveTokensThenGetAccount(event.data);
    }

    public void onEvent(LoginFailedEvent event) {
        hideProgressDialog();
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            // Credential errors get the dedicated message; other server messages are shown as is
            if (event.error.getMessage().toLowerCase(Locale.ENGLISH).contains("invalid")
                    || event.error.getMessage().toLowerCase(Locale.ENGLISH).contains("wrong")) {
                // For example, "Invalid credentials" lowercases to text containing "invalid" and
                // gets the bottom message, while "Server unavailable" matches neither word and is
                // shown as received.
                showBottomError(getString(R.string.wrong_email_password));
            } else {
                showError(event.error.getMessage(), false, null);
            }
        } else {
            showError(getString(R.string.error_on_login), false, null);
        }
    }

    /**
     * The progress dialog is hidden first on every path; a null response skips token storage but
     * still shows the success panel.
     */
    private void saveTokensThenGetAccount(CredentialResponse response) {
        hideProgressDialog();

        if (response != null) {
            SharedPreferences.Editor editor = Application.getEncryptedPrefs().edit();
            editor.putString(PrefKeys.REFRESH_TOKEN, response.refresh_token);
            editor.putString(PrefKeys.ACCESS_TOKEN, response.access_token);
            editor.putString(PrefKeys.EXPIRES_IN, response.expires_in);
            editor.putString(PrefKeys.SCOPE, response.scope);
            editor.putString(PrefKeys.TOKEN_TYPE, response.token_type);
            // commit writes synchronously, so the tokens are stored before the UI switches to the
            // success state.
            editor.commit();
        }

        // Hides the form's children one by one while llPasswordForm itself keeps its visibility,
        // and shows the panel that holds the "OK got it" button.
        llDefineSucceed.setVisibility(View.VISIBLE);
        bSubmit.setVisibility(View.GONE);
        tvHeaderDescription.setVisibility(View.GONE);
        tvUserEmail.setVisibility(View.GONE);
        etPasswordInput.setVisibility(View.GONE);
        etConfirmPassword.setVisibility(View.GONE);
    }
}
