/*
 * Shows a screen with the privacy settings layout under the write-review title and an exit action.
 * Two event handlers hide the progress dialog: a settings error also shows the event's message, or
 * a default message, while an update hides it only when the event carries data.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;

public class PostPhotoReviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacysettings);
        ButterKnife.bind(this);
        setActionBarTitleWithExit(getString(R.string.btn_write_review));
    }

    public void onEvent(ApiEvents.SettingsErrorEvent event) {
        hideProgressDialog();
        // A null event, null data or an empty message falls back to the settings_fail_error
        // string.
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, null);
        } else {
            showError(getResources().getString(R.string.settings_fail_error), false, null);
        }
    }

    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {
        // An update without data leaves the progress dialog showing.
        if (event != null && event.data != null) {
            hideProgressDialog();
        }
    }
}
