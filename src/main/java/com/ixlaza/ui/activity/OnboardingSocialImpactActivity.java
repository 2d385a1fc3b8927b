/*
 * Onboarding screen that lists the user's social connections. onResume starts a connection load
 * through the API client unless one is already running, and the result arrives as an event. The
 * connections are split into a visible list for the adapter and a held-back remainder that the
 * show-more row appends on demand. A RESULT_OK for K_SOCIAL_IMPACT_PROCESS_FINALIZED triggers a
 * reload that also shows per-connection error messages. Skip leads to the full-name screen, and a
 * load error closes this screen.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.SocialConnectionsErrorEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionsLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.BadgeEventManager;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.ui.adapter.OnboardingSocialConnectsAdapter;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class OnboardingSocialImpactActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult; a match with RESULT_OK reloads the connections
     * with error reporting on.
     */
    public static int K_SOCIAL_IMPACT_PROCESS_FINALIZED = 201;

    private OnboardingSocialConnectsAdapter socialsAdapter;
    private AccountsMeSocialData accSocial;
    private String socialAccountType;
    /**
     * Connections held back until show more is pressed; it is reset before each load so repeated
     * loads do not add duplicates.
     */
    private List<AccountsMeSocialsConnection> restOfConnections = new ArrayList<>();
    /**
     * True while a load is in flight; it keeps onResume from starting a second load and is cleared
     * only by the loaded event.
     */
    private boolean bLoading = false;
    /**
     * Once true, every connection that is not skipped goes straight into the visible list; it is
     * kept across recreation.
     */
    private boolean showMoreActive = false;
    /**
     * Set only for the reload after an activity result, so error messages appear for that one load
     * and then stop.
     */
    private boolean checkIfSucceed = false;

    @BindView(R.id.snList)
    public RecyclerView socialsRecycler;
    @BindView(R.id.b_skip)
    Button skipButton;
    @BindView(R.id.rl_show_more)
    RelativeLayout showMore;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_onboarding_socialimpact);
        setActionBarTitleWithBack(getResources().getString(R.string.socialimpact_title));
        ButterKnife.bind(this);

        // Saved state wins over intent extras here, the opposite order from the product-hater
        // screen.
        if (savedInstanceState != null){
            socialAccountType = savedInstanceState.getString("social_type");
            showMoreActive = savedInstanceState.getBoolean("showMoreActive");
        } else if (getIntent().getExtras() != null) {
            socialAccountType = getIntent().getExtras().getString("social_type");
        }

        socialsRecycler.setHasFixedSize(true);
        socialsRecycler.setLayoutManager(new LinearLayoutManager(this));
        socialsRecycler.setNestedScrollingEnabled(false);
        socialsAdapter = new OnboardingSocialConnectsAdapter(this, new ArrayList<AccountsMeSocialsConnection>());
        socialsRecycler.setAdapter(socialsAdapter);

        // The row starts visible; the loaded handler hides it again when showMoreActive was
        // restored as true.
        showMore.setVisibility(View.VISIBLE);

        showOnboardingAppBarV2();

        ApiClient.getInstance().loadAccountsMe();
    }

    private void callScreenTrack() {

        if ( accSocial != null ) {

            AnalyticsTracker.trackScreen("Onboarding Social Connections", null);
        }
    }

    public void goToNextScreeen() {
        // Unregisters from the application event bus before leaving, so later load results no
        // longer reach this instance.
        Application.getEventBus().unregister(this);

        Intent intent = new Intent(OnboardingSocialImpactActivity.this, OnboardingUserFullNameActivity.class);
        intent.putExtra("social_type",socialAccountType);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ( requestCode == K_SOCIAL_IMPACT_PROCESS_FINALIZED && resultCode == android.app.Activity.RESULT_OK ) {

            // Setting bLoading here stops onResume, which Android runs after onActivityResult,
            // from starting a second load.
            bLoading = true;
            checkIfSucceed = true;
            showProgressDialog();
            restOfConnections = new ArrayList<>();
            ApiClient.getInstance().loadSocialConnections();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        BadgeEventManager.getInstance().setEnabled(false);

        if (!bLoading) {
            bLoading = true;
            showProgressDialog();
            restOfConnections = new ArrayList<>();
            ApiClient.getInstance().loadSocialConnections();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("showMoreActive",showMoreActive);
        outState.putString("social_type",socialAccountType);
    }

    @OnClick
    public void skipButtonClicked() {
        AnalyticsTracker.trackSkip("social_connect");

        goToNextScreeen();

    }

    @OnClick
    public void showMoreClicked() {
        // Appends the held-back connections to the adapter and hides the row, so each load offers
        // show more once.
        socialsAdapter.addToSocialNetworksList(restOfConnections);
        showMore.setVisibility(View.GONE);

        showMoreActive = true;
    }

    public void onEvent(SocialConnectionsErrorEvent ev) {
        hideProgressDialog();
        // A failed load closes the screen rather than leaving it with an empty list.
        finish();
    }

    public void onEvent(SocialConnectionsLoadedEvent ev) {
        bLoading = false;
        hideProgressDialog();
        accSocial = ev.data;

        callScreenTrack();

        if (ev.data.connections != null) {
            List<AccountsMeSocialsConnection> accountSocialsConnList = new ArrayList<>();

            // show any connection errors
            for (AccountsMeSocialsConnection socialsConnection : ev.data.connections) {

                if ( socialsConnection.error != null && !TextUtils.isEmpty(socialsConnection.error.message) && checkIfSucceed ) { // only warn if previous call was successfull

                    DialogUtils.showMessage(OnboardingSocialImpactActivity.this, socialsConnection.error.message);
                }

                // Example with providers email, instagram and one other while showMoreActive is
                // false: email is dropped, instagram goes to the visible list, and the other waits
                // in restOfConnections for show more.
                if ("email".equals(socialsConnection.provider) || "blog".equals(socialsConnection.provider)) // skip email and blog post
                    continue;
                else if ("ixlaza_follower".equals(socialsConnection.provider) || "instagram".equals(socialsConnection.provider) || "facebook".equals(socialsConnection.provider)
                        || "twitter".equals(socialsConnection.provider) || showMoreActive)
                    accountSocialsConnList.add(socialsConnection);
                else
                    restOfConnections.add(socialsConnection);
            }

            if (showMoreActive)
                showMore.setVisibility(View.GONE);

            // The adapter receives the list even when it is empty because every connection was
            // skipped or held back.
            socialsAdapter.setSocialNetworksList(accountSocialsConnList);
        } else {
            Toast.makeText(this, R.string.social_impact_data_error, Toast.LENGTH_SHORT).show();
        }

        // Popup details and the completion URL are passed on only when present; a null is never
        // handed to the adapter.
        if (ev.data.instagramConnectPopup != null) {
            socialsAdapter.setInstagramConnectPopupDetails(ev.data.instagramConnectPopup.instagram);
        }

        if (ev.data.completeUrl != null) {
            socialsAdapter.setUrlComplete(ev.data.completeUrl);
        }

        // Cleared after every load so that later loads triggered by onResume do not repeat the
        // error dialogs.
        checkIfSucceed = false;
    }

}
