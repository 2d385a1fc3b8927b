/*
 * Asks the user to allow or deny review profile permission. Either button shows a progress dialog
 * and sends the choice through the shared ApiClient. The screen closes when an account-settings
 * update event or a failure event arrives.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;

public class ReviewProfilePermissionActivity extends BaseActivity {
    @OnClick
    public void acceptClicked() {
        showProgressDialog();
        ApiServices.ApiClient.getInstance()
                .setReviewProfilePermission(true);
    }

    @OnClick
    public void denyClicked() {
        showProgressDialog();
        ApiServices.ApiClient.getInstance()
                .setReviewProfilePermission(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_profile_permission);

        // Bound after setContentView so that the buttons exist in the view tree.
        ButterKnife.bind(this);
    }

    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {
        // A success event without data leaves the progress dialog up and the screen open.
        if(event != null && event.data != null) {
            hideProgressDialog();
            finish();
        }
    }

    public void onEvent(ApiEvents.AccountSettingsUpdateFailedEvent event) {
        // Failure closes the screen without any message.
        hideProgressDialog();
        finish();
    }
}
