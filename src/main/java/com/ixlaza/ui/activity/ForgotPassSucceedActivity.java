/*
 * Full-screen confirmation shown after a password reset request. It fills in a message with the
 * email address passed as the "mail" extra. Its OK button reports RESULT_OK to the caller and
 * closes the screen.
 */
package com.ixlaza.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.util.AnalyticsTracker;

public class ForgotPassSucceedActivity extends BaseActivity {

    @BindView(R.id.tv_check_mailbox) TextView checkMailBox;

    /**
     * No view id is given here; the binding class attaches this method to b_ok_got_it.
     * ForgotPasswordActivity finishes itself on RESULT_OK, so the whole reset flow closes.
     */
    @OnClick public void okButtonClicked() {
        setResult(RESULT_OK);
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass_succeed);
        ButterKnife.bind(this);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23 (M), which gives dark status-bar icons over
        // the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The screen must be started with extras that contain "mail"; with no extras at all,
        // getExtras returns null and this line throws.
        String mail = getIntent().getExtras().getString("mail");
        checkMailBox.setText(String.format(getString(R.string.forgot_check_your_mail), mail));
    }

    @Override protected void onResume() {
        super.onResume();

        AnalyticsTracker.trackScreen("Password Reset", null);
    }
}
