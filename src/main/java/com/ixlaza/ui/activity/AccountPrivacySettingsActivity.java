/*
 * Edits eight privacy switches loaded from the locally stored account settings and sends all eight
 * to the server whenever one changes. onCreate sets the switches before attaching one shared
 * listener, so loading sends nothing. The listener records the switch last changed in lastToggled.
 * If the update fails, that switch alone is flipped back with bReverting set, so the flip is not
 * sent again, and the error is shown.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.util.AppUtils;

public class AccountPrivacySettingsActivity extends BaseActivity {
    @BindView(R.id.sw_location)
    Switch sw_location;
    @BindView(R.id.sw_age)
    Switch sw_age;
    @BindView(R.id.sw_profile)
    Switch sw_profile;
    @BindView(R.id.sw_badges)
    Switch sw_badges;
    @BindView(R.id.sw_recent_activity)
    Switch sw_recent_activity;
    @BindView(R.id.sw_credit)
    Switch sw_credit;
    @BindView(R.id.sw_flagged)
    Switch sw_flagged;
    @BindView(R.id.sw_follow)
    Switch sw_follow;

    private AccountsMeSettings acctInfo;
    private boolean bOverrideDirty = false;
    /**
     * Switch whose change produced the latest request. It is cleared after a failure revert but
     * left in place after a success.
     */
    private CompoundButton lastToggled;
    private boolean bReverting = false;

    private void initButtons() {
        CompoundButton.OnCheckedChangeListener rachecklistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Set only while onEvent flips a switch back after a failure; returning here keeps
                // the revert from sending another update.
                if (bReverting) {
                    return;
                }
                lastToggled = buttonView;
                showProgressDialog();

                AccountSettingsUpdateRequest request = new AccountSettingsUpdateRequest();
                // Every request carries all eight values, not only the changed one; sw_follow maps
                // to is_private, sw_credit to show_impact_score and sw_profile to
                // show_reviewer_profile.
                request.show_location = sw_location.isChecked();
                request.show_age = sw_age.isChecked();
                request.show_badges = sw_badges.isChecked();
                request.show_recent_activity = sw_recent_activity.isChecked();
                request.show_impact_score = sw_credit.isChecked();
                request.show_reviewer_profile = sw_profile.isChecked();
                request.hide_flagged = sw_flagged.isChecked();
                request.is_private = sw_follow.isChecked();

                // The result arrives through the onEvent handlers below.
                ApiClient.getInstance().updateAccountSettings(request);
            }
        };

        sw_credit.setOnCheckedChangeListener(rachecklistener);
        sw_flagged.setOnCheckedChangeListener(rachecklistener);
        sw_recent_activity.setOnCheckedChangeListener(rachecklistener);
        sw_badges.setOnCheckedChangeListener(rachecklistener);
        sw_age.setOnCheckedChangeListener(rachecklistener);
        sw_location.setOnCheckedChangeListener(rachecklistener);
        sw_follow.setOnCheckedChangeListener(rachecklistener);
        sw_profile.setOnCheckedChangeListener(rachecklistener);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Both branches leave the screen; the result Intent carries bOverrideDirty as bRefresh.
        intent.putExtra("bRefresh", bOverrideDirty);
        setResult(Activity.RESULT_OK, intent);
        if(bOverrideDirty){
            super.onBackPressed();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacysettings);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getResources().getString(R.string.settings_privacysettings_title));

        acctInfo = AppUtils.getAccountSettings();
        // With no stored settings the switches keep their layout defaults.
        if(acctInfo!=null) {
            sw_location.setChecked(acctInfo.showLocation);
            sw_age.setChecked(acctInfo.showAge);
            sw_badges.setChecked(acctInfo.showBadges);
            sw_recent_activity.setChecked(acctInfo.showRecentActivity);
            sw_credit.setChecked(acctInfo.showImpactScore);
            sw_flagged.setChecked(acctInfo.hideFlagged);
            sw_profile.setChecked(acctInfo.showReviewerProfile);
            sw_follow.setChecked(acctInfo.isPrivate);
        }

        initButtons();
    }

    public void onEvent(ApiEvents.AccountSettingsUpdateFailedEvent errorevent) {
        hideProgressDialog();
        if (lastToggled != null) {
            bReverting = true;
            // Example: turning sw_age off sends show_age false; on failure sw_age is set on again
            // while bReverting blocks the listener.
            lastToggled.setChecked(!lastToggled.isChecked());
            bReverting = false;
            lastToggled = null;
        }
        // A null event, null data or an empty message shows settings_fail_error; otherwise the
        // server's message is shown.
        if (errorevent == null || errorevent.data == null || TextUtils.isEmpty(errorevent.data.getMessage())) {
            showError(getResources().getString(R.string.settings_fail_error), false, null);
        } else {
            showError(errorevent.data.getMessage(), false, null);
        }
    }

    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {
        // The progress dialog is hidden only when the event carries data.
        if (event != null && event.data != null) {
            hideProgressDialog();
        }
    }
}
