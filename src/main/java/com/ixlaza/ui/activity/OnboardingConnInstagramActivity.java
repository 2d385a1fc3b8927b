/*
 * Runs the onboarding step that asks the user to connect Instagram, then forwards to the Facebook
 * step or the social-impact step. onCreate requests the user's social connections and keeps the
 * next button disabled until the loaded handler has recorded the Instagram parameters, the
 * Facebook flag and the popup details. Tapping next shows a permission dialog whose confirm opens
 * a web view for a result. onActivityResult then reloads the connections, and the loaded handler
 * moves on once Instagram reports connected. A load error or the skip link also moves on.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evernote.android.state.State;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.ConnectingEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionsErrorEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionsLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.BadgeEventManager;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.account.InstagramConnectPopupDetails;
import com.ixlaza.model.account.SocialError;
import com.ixlaza.ui.fragment.InstagramConnnectDialogFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PrefKeys;

public class OnboardingConnInstagramActivity extends BaseActivity {

    @BindView(R.id.b_next)
    Button nextButton;
    @BindView(R.id.tv_skip)
    TextView skipButton;
    @BindView(R.id.tv_gdpr_info)
    TextView tvGDPRinfo;

    @State
    protected InstagramConnectPopupDetails instagramConnectPopupDetails;
    @State
    protected String socialAccountType;
    @State
    protected AccountsMeSocialsConnection instaConnectionParams;
    @State
    protected boolean instaConnected;
    @State
    protected boolean facebookConnected;
    public static final int SOCIAL_CONNECT_REQUEST_CODE = 474;


    @OnClick(R.id.b_next)
    public void connectClicked() {
        // The parameters stay null until the loaded handler sees an unconnected Instagram entry,
        // so a tap before that does nothing.
        if(instaConnectionParams==null)
            return;

        InstagramConnnectDialogFragment dialog = InstagramConnnectDialogFragment.newInstance(instagramConnectPopupDetails);
        dialog.setInstagramConnectPermissionPopupListener(new InstagramConnnectDialogFragment.InstagramConnectPermissionPopupListener() {
            @Override
            public void onConfirmClicked() {
                // Opens the provider's start URL with the parameter appended and stops at the
                // complete URL; the outcome comes back through onActivityResult.
                startWebViewAction(instaConnectionParams.getStartUrl(), instaConnectionParams.getCompleteUrl(), SOCIAL_CONNECT_REQUEST_CODE);
            }

            @Override
            public void onDenyClicked() {

            }
        });
        dialog.show(getSupportFragmentManager(), "instagram_permission_popup");


    }

    @OnClick(R.id.tv_skip)
    public void skipScreenClicked() {
        AnalyticsTracker.trackSkip("connect_instagram");
        goToNextScreeen();
    }

    public void goToNextScreeen(){
        // If Facebook is not yet connected, the user goes to the Facebook step; otherwise straight
        // to the social-impact step. Both pass the account type on under the same "social_type"
        // key this screen reads.
        if(!facebookConnected){
            Intent skipIntent = new Intent(OnboardingConnInstagramActivity.this, OnboardingConnFacebookActivity.class);
            skipIntent.putExtra("social_type", socialAccountType);
            startActivity(skipIntent);
        }else{
            Intent skipIntent = new Intent(OnboardingConnInstagramActivity.this, OnboardingSocialImpactActivity.class);
            skipIntent.putExtra("social_type", socialAccountType);
            startActivity(skipIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate and setContentView.
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_conn_instagram);

        ButterKnife.bind(this);


        // On recreation socialAccountType is restored from saved state, so the intent extra is
        // read only on first creation.
        if (savedInstanceState == null) {
            if(getIntent().getExtras()!=null)
                socialAccountType = getIntent().getExtras().getString("social_type");
        }

        AnalyticsTracker.trackScreen("Onboarding Instagram", null);
        ApiClient.getInstance().loadSocialConnections();

        showOnboardingAppBarV2();
        // Next stays disabled until the connections-loaded handler enables it.
        nextButton.setEnabled(false);


    }

    public void onEvent(ConnectingEvent event) {
        showProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads for any request code or result code, including a cancelled web view; the loaded
        // handler decides whether Instagram is now connected.
        showProgressDialog();
        ApiClient.getInstance().loadSocialConnections();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BadgeEventManager.getInstance().setEnabled(false);

    }

    public void startWebViewAction(String startUrl, String completeUrl, int requestCode) {

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL_TO_OPEN", addParameters(startUrl));
        String stopUrl = completeUrl;
        if (stopUrl.contains("www.staging")) {
            stopUrl = stopUrl.replace("www.staging", "staging");
        }
        intent.putExtra("URL_TO_STOP", stopUrl);
        intent.putExtra("fullscreen", true);
        startActivityForResult(intent, requestCode);
    }

    // Appends the stored preference value to the url as a query parameter
    private String addParameters(String url) {

        String newUrl;
        // Uses "&" when the URL already has a query string and "?" otherwise, so "a?b=1" gains "&"
        // and "a" gains "?" before the parameter name and value.
        if (url.contains("?")) {

            newUrl = url + "&" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        } else {
            newUrl = url + "?" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        }
        return newUrl;
    }


    /**
     * Each entry with a provider receives the shared complete URL. The Instagram entry sets
     * instaConnected and, when it is not connected, the parameters connectClicked needs. The
     * Facebook entry sets facebookConnected.
     */
    public void onEvent(SocialConnectionsLoadedEvent event) {
        AccountsMeSocialData socialData = event.data;
        if (socialData != null && socialData.connections != null) {
            for (AccountsMeSocialsConnection connection : socialData.connections) {
                if (!TextUtils.isEmpty(connection.provider)) {
                    connection.completeUrl = socialData.completeUrl;
                    if (connection.provider.compareTo("instagram") == 0) {
                        SocialError error = connection.error;
                        // A provider error message is shown, but the entry is still processed.
                        if(error!=null&&!TextUtils.isEmpty(error.message))
                            DialogUtils.showMessage(this, connection.error.message);
                        if (connection.connected)
                            instaConnected = true;
                        else {
                            instaConnected = false;
                            instaConnectionParams = connection;
                        }

                    } else if (connection.provider.compareTo("facebook") == 0) {
                        facebookConnected = connection.connected;
                    }
                }
            }
            if (socialData.instagramConnectPopup != null) {
                instagramConnectPopupDetails = socialData.instagramConnectPopup.instagram;
            }
        }
        // Enabled even when no data arrived; connectClicked then relies on its null check.
        nextButton.setEnabled(true);
        hideProgressDialog();
        // A connected Instagram account ends this step, which is how a successful web-view
        // connection completes.
        if(instaConnected){
            goToNextScreeen();
        }
    }

    public void onEvent(SocialConnectionsErrorEvent event) {

        // A load failure skips the step rather than retrying.
        hideProgressDialog();
        goToNextScreeen();

    }
}
