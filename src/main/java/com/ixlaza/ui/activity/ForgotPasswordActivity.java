/*
 * Password reset request screen that hosts ForgotPassFragment. In the fragment, the submit button
 * is enabled only while the email field holds a valid address. Submitting stores the address in
 * the activity's email field and calls the forgotPassword API. The started, succeeded and failed
 * events then drive the progress dialog. On success ForgotPassSucceedActivity opens with the
 * stored address, and its RESULT_OK finishes this activity as well.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.ui.fragment.BaseFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

public class ForgotPasswordActivity extends BaseActivity {

    /**
     * Request code for the success screen, checked in onActivityResult.
     */
    private static final int FORGOT_SUCCEED_SCREEN_CODE = 123;

    public static class ForgotPassFragment extends BaseFragment {

        private EditText txtEmail;
        private Button submitButton;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_forgot, container, false);

            this.txtEmail = (EditText) rootView.findViewById(R.id.email);
            this.submitButton = (Button) rootView.findViewById(R.id.submit);

            // The button state is recomputed after every edit: a valid address enables it with the
            // reset label, anything else disables it with the enter-email prompt. Until the first
            // edit, the state comes from the layout.
            TextWatcher textWatcher = new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    if (AppUtils.isValidEmail(txtEmail.getText().toString())) {
                        submitButton.setEnabled(true);
                        submitButton.setText(R.string.reset_my_password);
                    } else {
                        submitButton.setEnabled(false);
                        submitButton.setText(R.string.enter_your_email);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            };

            txtEmail.addTextChangedListener(textWatcher);

            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String email = txtEmail.getText().toString();

                    // save email in activity for the success screen
                    ((ForgotPasswordActivity) getActivity()).email = email;

                    ApiServices.ApiClient.getInstance().forgotPassword(email);
                }

            });

            return rootView;
        }
    }

    /**
     * Holds the last submitted address, which the success event passes on as the "mail" extra.
     */
    public String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The fragment is added only on a fresh create; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new ForgotPassFragment())
                    .commit();
        }

        setActionBarTitleWithBack(getResources().getString(R.string.forgot_title));
    }

    /**
     * Dismisses the progress dialog and opens the confirmation screen for a result, so its OK
     * button can close this screen too.
     */
    public void onEvent(final ApiEvents.ForgotPasswordSucceededEvent event) {
        hideProgressDialog();

        Intent succeedIntent = new Intent(this, ForgotPassSucceedActivity.class);
        succeedIntent.putExtra("mail", email);
        startActivityForResult(succeedIntent, FORGOT_SUCCEED_SCREEN_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.trackScreen("Password Forgot", null);
    }

    public void onEvent(final ApiEvents.ForgotPasswordFailedEvent event) {
        hideProgressDialog();
        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_forgotpass_fail), false, null);
        }
    }

    public void onEvent(final ApiEvents.ForgotPasswordStartedEvent event) {
        showProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing here means pressing back after the confirmation does not return to the email
        // form.
        if (resultCode == RESULT_OK && requestCode == FORGOT_SUCCEED_SCREEN_CODE) {
            finish();
        }
    }
}
