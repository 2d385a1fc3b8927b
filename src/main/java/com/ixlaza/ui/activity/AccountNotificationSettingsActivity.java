/*
 * Edits five push notification switches loaded from the locally stored account settings and sends
 * the whole set to the server on each change. onCreate sets the switches, attaches one shared
 * listener and then snapshots their states. The listener compares every switch with that snapshot:
 * it sends an update, or leaves the screen once all of them match again. Results arrive as
 * AccountSettingsUpdatedEvent or AccountSettingsUpdateFailedEvent. bOverrideDirty decides whether
 * back leaves at once or first warns about unsaved changes, and the result Intent reports it as
 * bRefresh.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

public class AccountNotificationSettingsActivity extends BaseActivity {
    @BindView(R.id.switch_received) Switch sw_received;
    @BindView(R.id.switch_campaign) Switch sw_campaign;
    @BindView(R.id.switch_activity) Switch sw_activity;
    @BindView(R.id.switch_alerts) Switch sw_alerts;
    @BindView(R.id.switch_recommendations) Switch sw_recommendations;

    private AccountsMeSettings acctInfo;
    /**
     * States of the five switches when the screen opened. They are not updated after a save, so
     * compareDirty measures against the opening state.
     */
    private boolean initialValueReceivedLikeAnswer;
    private boolean initialValueCampaignEvents;
    private boolean initialValueActivityReminders;
    private boolean initialValueIxlazaAlerts;
    private boolean initialValueSuggested;
    /**
     * Set once a save has been acknowledged or the switches have returned to their opening state.
     * It lets back leave without the unsaved-changes prompt and is returned as bRefresh.
     */
    private boolean bOverrideDirty = false;

    private void getInitialValues() {
        initialValueReceivedLikeAnswer = sw_received.isChecked();
        initialValueCampaignEvents = sw_campaign.isChecked();
        initialValueActivityReminders = sw_activity.isChecked();
        initialValueIxlazaAlerts = sw_alerts.isChecked();
        initialValueSuggested = sw_recommendations.isChecked();
    }

    private void initButtons() {
        CompoundButton.OnCheckedChangeListener rachecklistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: campaign opens on and the user turns it off, so validate passes and all
                // five values are sent; turning it back on matches the snapshot, nothing is sent
                // and the screen closes.
                if(validate()) {
                    showProgressDialog();

                    AccountSettingsUpdateRequest request = new AccountSettingsUpdateRequest();
                    request.push_marketplace_interaction = sw_received.isChecked();
                    request.push_campaign = sw_campaign.isChecked();
                    // Email unsubscription is the inverse of the campaign switch, so turning
                    // campaign pushes off also unsubscribes from all emails.
                    request.unsubscribe_from_all_emails = !sw_campaign.isChecked();
                    request.push_activity = sw_activity.isChecked();
                    request.push_general = sw_alerts.isChecked();
                    request.push_suggestion = sw_recommendations.isChecked();

                    AnalyticsTracker.trackPushSettings(request.push_marketplace_interaction,
                            request.push_campaign,
                            request.push_activity,
                            request.push_general,
                            request.push_suggestion
                    );

                    ApiClient.getInstance().updateAccountSettings(request);
                }
            }
        };
        sw_activity.setOnCheckedChangeListener(rachecklistener);
        sw_campaign.setOnCheckedChangeListener(rachecklistener);
        sw_received.setOnCheckedChangeListener(rachecklistener);
        sw_alerts.setOnCheckedChangeListener(rachecklistener);
        sw_recommendations.setOnCheckedChangeListener(rachecklistener);
    }

    /**
     * Returns true when some switch differs from the snapshot. Otherwise it sets bOverrideDirty
     * and calls onBackPressed, which leaves the screen, and returns false.
     */
    private boolean validate(){
        boolean rval = compareDirty();
        if(rval) {
            return true;
        }else{
            bOverrideDirty = true;
            onBackPressed();
        }
        return false;
    }

    public boolean compareDirty(){
        if( initialValueReceivedLikeAnswer != sw_received.isChecked() )
            return true;
        if( initialValueCampaignEvents != sw_campaign.isChecked() )
            return true;
        if( initialValueActivityReminders != sw_activity.isChecked() )
            return true;
        if( initialValueIxlazaAlerts != sw_alerts.isChecked() )
            return true;
        if( initialValueSuggested != sw_recommendations.isChecked() )
            return true;
        return false;
    }

    protected void forceBack(){
        // Calls BaseActivity's back handling directly, skipping the dirty check in this class's
        // onBackPressed.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // pass feedback to previous screen
        Intent intent = new Intent();
        // The result is set before every exit path, so the previous screen gets bRefresh, which is
        // true only once bOverrideDirty has been set.
        intent.putExtra("bRefresh", bOverrideDirty);
        setResult(Activity.RESULT_OK, intent);
        if(bOverrideDirty){
            super.onBackPressed();
        }else {
            if(compareDirty()){
                showError(getString(R.string.settings_dirty_error), true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        forceBack();
                    }
                });
            }else{
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getResources().getString(R.string.settings_notificationsettings_title));

        acctInfo = AppUtils.getAccountSettings();
        // With no stored settings the switches keep their layout defaults, which then become the
        // snapshot.
        if(acctInfo!=null) {
            sw_received.setChecked(acctInfo.pushMarketplaceInteraction);
            sw_campaign.setChecked(acctInfo.pushCampaign);
            sw_activity.setChecked(acctInfo.pushActivity);
            sw_alerts.setChecked(acctInfo.pushGeneral);
            sw_recommendations.setChecked(acctInfo.pushSuggestion);
        }

        // initButtons runs after the switches are set so loading does not fire updates, and
        // getInitialValues runs last so the snapshot equals what is shown.
        initButtons();
        getInitialValues();
    }

    public void onEvent(ApiEvents.AccountSettingsUpdateFailedEvent errorevent) {
        hideProgressDialog();
        // The server's message is shown when present; a null event, null data or an empty message
        // falls back to settings_fail_error.
        if (errorevent != null && errorevent.data != null && !TextUtils.isEmpty(errorevent.data.getMessage())) {
            showError(errorevent.data.getMessage(), false, null);
        } else {
            showError(getResources().getString(R.string.settings_fail_error), false, null);
        }
    }

    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {
        // Only an event carrying data hides the progress dialog and shows the saved message.
        if (event != null && event.data != null) {
            hideProgressDialog();
            DialogUtils.showMessage(this, getString(R.string.settings_saved), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Acknowledging the message marks the settings as saved, so the next back
                    // leaves without the prompt and reports bRefresh true.
                    AccountNotificationSettingsActivity.this.bOverrideDirty = true;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Notification Permissions", null);
    }
}
