/*
 * Shows one switch for whether direct messages are allowed and keeps it in step with the server
 * through AppSync. onCreate fetches the current user with a network-only query, sets the switch
 * from the returned preference, and only then attaches the change listener. Each toggle sends a
 * ChangeOptinPreferenceMutation and at once updates lastOptinStatus and the profile held by
 * Application. A shared revert runnable puts the switch, the field and the profile back if the
 * mutation fails or returns errors. Any failure while loading closes the screen.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.amplify.generated.graphql.ChangeOptinPreferenceMutation;
import com.amazonaws.amplify.generated.graphql.MeQuery;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiClient;
import com.ixlaza.util.AnalyticsTracker;

import type.Preference;

public class AccountDirectMessagesSettingsActivity extends BaseActivity {
    /**
     * Last preference known to be in effect. It is replaced by the server value on load, where it
     * may become null, and set optimistically on each toggle so revert can restore it.
     */
    private Preference lastOptinStatus = Preference.AllowMessagesFromAll;

    @BindView(R.id.switch_direct_messages_enable)
    Switch swDirectMessageEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_messages_settings);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.direct_messages_settings));
        showShimmeringProgress();
        // Without an AppSync client neither the query nor later mutations can run, so the screen
        // closes before anything is sent.
        if (ApiClient.getAppSyncClient() == null) {
            finish();
            return;
        }
        // NETWORK_ONLY skips any cached MeQuery result, so the switch reflects what the server
        // holds now.
        ApiClient.getAppSyncClient().query(MeQuery.builder().build())
            .responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
            .enqueue(new GraphQLCall.Callback<MeQuery.Data>() {
                @Override
                public void onFailure(ApolloException e) {
                    e.printStackTrace();
                    // A failed load leaves no preference to show, so the screen closes.
                    AccountDirectMessagesSettingsActivity.this.finish();
                }

                @Override
                public void onResponse(final Response<MeQuery.Data> response) {
                    if (!response.hasErrors()) {
                        // The switch and progress views are touched here, so the work is posted to
                        // the UI thread.
                        AccountDirectMessagesSettingsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AccountDirectMessagesSettingsActivity.this.hideProgressDialog();
                                // No current user in the data means there is no preference to
                                // edit.
                                if (response.data().me() == null) {
                                    AccountDirectMessagesSettingsActivity.this.finish();
                                    return;
                                }
                                AccountDirectMessagesSettingsActivity.this.lastOptinStatus = response.data().me().preference();
                                // The switch is on only for exactly AllowMessagesFromAll; null or
                                // any other value shows it off, e.g. DontAllowMessages gives an
                                // unchecked switch.
                                if (AccountDirectMessagesSettingsActivity.this.lastOptinStatus == null || !response.data().me().preference().equals(Preference.AllowMessagesFromAll)) {
                                    AccountDirectMessagesSettingsActivity.this.swDirectMessageEnable.setChecked(false);
                                } else {
                                    AccountDirectMessagesSettingsActivity.this.swDirectMessageEnable.setChecked(true);
                                }
                                // The listener is attached after the initial setChecked so that
                                // loading the value does not send a mutation.
                                AccountDirectMessagesSettingsActivity.this.swDirectMessageEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        Preference newOptinStatus;
                                        // On maps to AllowMessagesFromAll and off to
                                        // DontAllowMessages; no other preference value is sent
                                        // from here.
                                        if (isChecked) {
                                            newOptinStatus = Preference.AllowMessagesFromAll;
                                        } else {
                                            newOptinStatus = Preference.DontAllowMessages;
                                        }
                                        // The previous status, this listener and the new checked
                                        // state are captured now so a late failure restores the
                                        // state from before this toggle, even if lastOptinStatus
                                        // has changed since.
                                        final Preference previousOptinStatus = lastOptinStatus;
                                        final CompoundButton.OnCheckedChangeListener listener = this;
                                        final boolean checked = isChecked;
                                        final Runnable revert = new Runnable() {
                                            @Override
                                            public void run() {
                                                Application.setUserProfile(previousOptinStatus);
                                                lastOptinStatus = previousOptinStatus;
                                                // The listener is detached while the switch is
                                                // flipped back so the revert does not itself send a
                                                // mutation, then reattached. Example: turning the
                                                // switch off sends DontAllowMessages; on failure it
                                                // is set checked again and the profile returns to
                                                // AllowMessagesFromAll.
                                                swDirectMessageEnable.setOnCheckedChangeListener(null);
                                                swDirectMessageEnable.setChecked(!checked);
                                                swDirectMessageEnable.setOnCheckedChangeListener(listener);
                                            }
                                        };
                                        // The local profile changes before the server answers; a
                                        // successful response does nothing further.
                                        Application.setUserProfile(newOptinStatus);
                                        ApiClient.getAppSyncClient().mutate(ChangeOptinPreferenceMutation.builder()
                                                                            .preference(newOptinStatus)
                                                                            .build())
                                        .enqueue(new GraphQLCall.Callback<ChangeOptinPreferenceMutation.Data>() {
                                            @Override
                                            public void onFailure(ApolloException e) {
                                                AccountDirectMessagesSettingsActivity.this.runOnUiThread(revert);
                                            }

                                            @Override
                                            public void onResponse(Response<ChangeOptinPreferenceMutation.Data> response) {
                                                // A response with GraphQL errors counts as not saved
                                                // and is undone like a transport failure.
                                                if (response.hasErrors()) {
                                                    AccountDirectMessagesSettingsActivity.this.runOnUiThread(revert);
                                                }
                                            }
                                        });
                                        // This is set as soon as the mutation is sent and
                                        // restored if the server does not save it.
                                        lastOptinStatus = newOptinStatus;
                                    }
                                });
                            }
                        });
                    } else {
                        // A response with errors closes the screen, as a failed request does.
                        AccountDirectMessagesSettingsActivity.this.finish();
                    }
                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Direct Messaging Settings", null);
    }
}
