/*
 * Onboarding step that offers to connect a Facebook account. It loads the user's social
 * connections on creation and again after the web view returns; a connected Facebook entry moves
 * on to OnboardingSocialImpactActivity, while an unconnected one is kept so the Next button can
 * open its start URL in WebViewActivity. Skipping or a failed load also moves on, passing the
 * social_type extra along.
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

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.BadgeEventManager;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PrefKeys;

public class OnboardingConnFacebookActivity extends BaseActivity {
    public static final int SOCIAL_CONNECT_REQUEST_CODE = 474;

    private String socialAccountType;
    private boolean facebookConnected;
    /**
     * The unconnected Facebook entry from the last connections load; null until one arrives, which
     * leaves the Next button doing nothing.
     */
    private AccountsMeSocialsConnection facebookConnectionParams;

    @BindView(R.id.b_next)
    Button nextButton;
    @BindView(R.id.tv_skip)
    TextView skipButton;
    @BindView(R.id.tv_gdpr_info)
    TextView tvGDPRinfo;

    /**
     * Appends the stored access token as a query parameter, using "&" when the URL already has a
     * query and "?" otherwise; for example "/connect" becomes "/connect?" followed by
     * ACCESS_TOKEN_PARAM and the token.
     */
    private String addParameters(String urlToStart) {
        String merged;
        if (urlToStart.contains("?")) {
            merged = urlToStart + "&" + PrefKeys.ACCESS_TOKEN_PARAM
                    + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        } else {
            merged = urlToStart + "?" + PrefKeys.ACCESS_TOKEN_PARAM
                    + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        }
        return merged;
    }

    @OnClick(R.id.b_next)
    public void connectClicked() {
        if (facebookConnectionParams != null) {
            startWebViewAction(facebookConnectionParams.getStartUrl(),
                    facebookConnectionParams.getCompleteUrl(), SOCIAL_CONNECT_REQUEST_CODE);
        }
    }

    public void goToNextScreeen() {
        Intent nextIntent = new Intent(this, OnboardingSocialImpactActivity.class);
        nextIntent.putExtra("social_type", socialAccountType);
        startActivity(nextIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ApiClient.getInstance().loadSocialConnections();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_conn_facebook);
        ButterKnife.bind(this);

        // Intent extras take precedence, so the saved connection params are restored only when the
        // activity was started without extras.
        if (getIntent().getExtras() != null) {
            socialAccountType = getIntent().getExtras().getString("social_type");
        } else if (savedInstanceState != null) {
            socialAccountType = savedInstanceState.getString("social_type");
            facebookConnectionParams = savedInstanceState.getParcelable("facebook_object");
        }

        showOnboardingAppBarV2();
        AnalyticsTracker.trackScreen("Onboarding Facebook", null);

        ApiClient.getInstance().loadSocialConnections();
    }

    public void onEvent(ApiEvents.ConnectingEvent event) {
        showProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Badge events are switched off whenever this screen is in front.
        BadgeEventManager.getInstance().setEnabled(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("social_type", socialAccountType);
        outState.putParcelable("facebook_object", facebookConnectionParams);
    }

    @OnClick(R.id.tv_skip)
    public void skipScreenClicked() {
        AnalyticsTracker.trackEvent("connect_facebook");
        goToNextScreeen();
    }

    public void startWebViewAction(String urlToStart, String completeUrl, int requestCode) {
        //show webview action
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        webViewIntent.putExtra("URL_TO_OPEN", addParameters(urlToStart));
        completeUrl = completeUrl.replace("www.staging", "staging");
        webViewIntent.putExtra("URL_TO_STOP", completeUrl);
        webViewIntent.putExtra("fullscreen", true);
        startActivityForResult(webViewIntent, requestCode);

    }

    /**
     * Copies the response's shared completeUrl onto every connection that has a provider, then
     * checks the Facebook entry: any error message is shown in a dialog, and a connected entry
     * sets the flag that moves on.
     */
    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        hideProgressDialog();

        AccountsMeSocialData accountsMeSocialData = event.data;
        if (accountsMeSocialData != null) {
            if (accountsMeSocialData != null && accountsMeSocialData.connections != null) {

                for (AccountsMeSocialsConnection accountsMeSocialsConnection : accountsMeSocialData.connections) {

                    if (!TextUtils.isEmpty(accountsMeSocialsConnection.provider)) {

                        accountsMeSocialsConnection.completeUrl = accountsMeSocialData.completeUrl;

                        if (accountsMeSocialsConnection.provider.compareTo("facebook") == 0) {

                            if (accountsMeSocialsConnection.error != null && !TextUtils.isEmpty(accountsMeSocialsConnection.error.message)) {
                                DialogUtils.showMessage(OnboardingConnFacebookActivity.this, accountsMeSocialsConnection.error.message);
                            }

                            if (accountsMeSocialsConnection.connected) {
                                facebookConnected = true;
                            } else {
                                facebookConnected = false;
                                // Keeping this entry lets connectClicked open its start and
                                // complete URLs.
                                facebookConnectionParams = accountsMeSocialsConnection;
                            }
                        }
                    }
                }
            }
        }

        // If the response has no Facebook entry, the flag keeps its previous value.
        if (facebookConnected) {
            goToNextScreeen();
        }
    }

    /**
     * Moves on when connections fail to load.
     */
    public void onEvent(ApiEvents.SocialConnectionsErrorEvent event) {
        hideProgressDialog();

        goToNextScreeen();
    }
}
