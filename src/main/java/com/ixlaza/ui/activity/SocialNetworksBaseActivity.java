/*
 * Runs social sign-in for Facebook, Twitter and Instagram and passes each resulting token to
 * openSocialAccountMail, which is empty here, so the follow-up comes from a subclass. A subclass
 * wires its login controls by calling setUpFacebookCallback and setTwitterLoginButton, or starts
 * Instagram through openInstagramWebView. onCreate must run before setUpFacebookCallback because
 * it creates the CallbackManager both that method and onActivityResult use. Results come back
 * through onActivityResult: Instagram by its request code, everything else to the Facebook and
 * Twitter handlers. The login paths share protected fields (socialToken, twitterSecret,
 * emailFromSocialLogin, instagramRedirectUrl), and openSocialMail forwards some of them as extras.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.ixlaza.R;
import com.ixlaza.socialhelpers.facebook.ConstantValuesFB;
import com.ixlaza.socialhelpers.instagram.InstagramWebViewActivity;
import com.ixlaza.socialhelpers.twitter.ConstantValuesTwitter;
import com.ixlaza.util.AppUtils;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialNetworksBaseActivity extends BaseActivity {

    protected static final String SOCIAL_INSTAGRAM = "instagram";
    protected static final String SOCIAL_TWITTER = "twitter";
    protected static final String SOCIAL_FACEBOOK = "facebook";
    /**
     * Links openInstagramWebView to the Instagram branch of onActivityResult; any other request
     * code with RESULT_OK goes to the Facebook and Twitter handlers instead.
     */
    private static final int INSTAGRAM_LOGIN_REQUEST_CODE = 343;

    /**
     * Nothing in this class sets these flags to true; they are only cleared, on a cancelled result
     * or a Facebook error.
     */
    protected boolean mUserRequestFBLogin = false;
    protected boolean mUserRequestTwitterLogin = false;
    protected TwitterAuthClient twitterAuthClient;
    protected TwitterSession twitterSession;
    private CallbackManager callbackManager;
    private TwitterLoginButton twitterLoginButton;
    private LoginButton facebookLoginButton;
    protected String socialAccountType;
    protected String socialToken;
    /**
     * Stays empty unless the Facebook profile request returns an email; the Twitter and Instagram
     * paths never change it.
     */
    protected String emailFromSocialLogin = "";
    protected String twitterSecret;
    protected String instagramRedirectUrl;

    /**
     * Removes every WebView cookie, not only Twitter's; API 22 and later clear and flush directly,
     * and older platforms wrap the removal in a CookieSyncManager so sync() writes it to storage.
     */
    public void clearTwitterCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager
                    .createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Interrupt listening to FB info if the activity is suddenly closed or the request is cancelled
        if (resultCode == Activity.RESULT_CANCELED) {
            hideProgressDialog();
            mUserRequestFBLogin = false;
            mUserRequestTwitterLogin = false;
        }

        // Only successful results reach the SDK handlers, so a cancelled Facebook or Twitter
        // result is never passed to them.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INSTAGRAM_LOGIN_REQUEST_CODE) {
                // InstagramWebViewActivity returns the token and redirect URL as extras under
                // these keys.
                socialToken = data.getStringExtra("access_token");
                instagramRedirectUrl = data.getStringExtra("redirect_url");
                openSocialAccountMail(SOCIAL_INSTAGRAM, socialToken);
            } else {
                // Facebook and Twitter results are not told apart here; both the CallbackManager
                // and the Twitter button receive every non-Instagram result.
                callbackManager.onActivityResult(requestCode, resultCode, data);
                // The catch keeps a failure from the Twitter button, for example a null field when
                // setTwitterLoginButton was never called, from ending the method.
                try {
                    twitterLoginButton.onActivityResult(requestCode, resultCode, data);
                } catch (Exception ignored) {

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();

        // Logs out any earlier Facebook session and clears the current token, so each visit starts
        // a fresh login; errors here are ignored.
        try {
            LoginManager.getInstance().logOut();
            AccessToken.setCurrentAccessToken(null);
        } catch (Exception ignored) {

        }
    }


    /**
     * Called with the network name and token once a login finishes; since the body is empty,
     * nothing follows unless a subclass overrides it.
     */
    protected void openSocialAccountMail(String socialAccountType, String token) {

    }

    /**
     * Posts to the UI thread, then stores the logged-in flag and the token in preferences before
     * handing off. This path passes the token directly and does not assign socialToken.
     */
    protected void onFacebookLoggedIn(final String accessToken) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.getEditor(getApplicationContext()).putBoolean(
                        ConstantValuesFB.PREFERENCE_FACEBOOK_IS_LOGGED_IN, true).commit();

               AppUtils.getEditor(SocialNetworksBaseActivity.this).putString(
                        ConstantValuesFB.PREFERENCE_FACEBOOK_ACCESS_TOKEN, accessToken).commit();
                openSocialAccountMail(SOCIAL_FACEBOOK, accessToken);
            }
        });
    }

    /**
     * twitterSession must already be set; only the secret is saved to preferences, while the token
     * travels through socialToken.
     */
    protected void onTwitterLoggedIn() {
        twitterSecret = twitterSession.getAuthToken().secret;
        socialToken = twitterSession.getAuthToken().token;
        AppUtils.getEditor(this).putString(ConstantValuesTwitter.PREFERENCE_TWITTER_ACCESS_SECRET, twitterSecret).commit();
        openSocialAccountMail(SOCIAL_TWITTER, socialToken);
    }

    protected void openInstagramWebView() {
        Intent instagramIntent = new Intent(this, InstagramWebViewActivity.class);
        startActivityForResult(instagramIntent, INSTAGRAM_LOGIN_REQUEST_CODE);
    }

    /**
     * Sends the current values of the three fields; socialAccountType is never assigned in this
     * class, so it holds whatever a subclass set.
     */
    public void openSocialMail() {
        Intent socialMailIntent = new Intent(this, SocialAccountMailActivity.class);
        socialMailIntent.putExtra("socialAccountType", socialAccountType);
        socialMailIntent.putExtra("socialToken", socialToken);
        socialMailIntent.putExtra("emailFromSocialLogin", emailFromSocialLogin);
        startActivity(socialMailIntent);
    }

    /**
     * The FrameLayout, not the Twitter button, takes the click; the button is kept only so
     * onActivityResult can forward results to it.
     */
    public void setTwitterLoginButton(TwitterLoginButton twitterLoginButton, FrameLayout frameLayout) {
        this.twitterLoginButton = twitterLoginButton;
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                twitterSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
                // Without an active session a new authorization is needed; with one, the flow goes
                // straight to onTwitterLoggedIn.
                if (twitterSession == null) {
                    // The client is created once and reused, and a pending authorization is
                    // cancelled before a new one starts.
                    if (twitterAuthClient != null) {
                        twitterAuthClient.cancelAuthorize();
                    } else {
                        twitterAuthClient = new TwitterAuthClient();
                    }

                    twitterAuthClient.authorize(SocialNetworksBaseActivity.this, new Callback<TwitterSession>() {
                        @Override
                        public void success(Result<TwitterSession> result) {
                            twitterSession = result.data;
                            hideProgressDialog();
                            onTwitterLoggedIn();
                        }

                        @Override
                        public void failure(TwitterException exception) {
                            // On failure only the toast and dialog change; onTwitterLoggedIn is
                            // not called.
                            Toast.makeText(getBaseContext(), R.string.twitter_login_failed, Toast.LENGTH_SHORT).show();
                            hideProgressDialog();
                        }
                    });
                } else {
                    hideProgressDialog();
                    onTwitterLoggedIn();
                }
            }
        });
    }

    /**
     * Needs R.id.authButton and R.id.fl_login_fb in the current layout and a CallbackManager from
     * onCreate.
     */
    protected void setUpFacebookCallback() {

        facebookLoginButton = (LoginButton) findViewById(R.id.authButton);
        facebookLoginButton.setReadPermissions(Arrays.asList("email", "public_profile", "user_birthday", "user_location", "user_hometown"));
        // The frame layout triggers the LoginButton only when online;
        // overridePendingTransition(0,0) turns off the transition animation.
        findViewById(R.id.fl_login_fb).setOnClickListener(view -> {
            if (AppUtils.isNetworkAvailable(this)) {
                facebookLoginButton.performClick();
                overridePendingTransition(0,0);
            } else {
                Toast.makeText(this, R.string.offline_error, Toast.LENGTH_SHORT).show();
            }
        });
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // Before handing off, the Graph profile request fetches the email; the progress
                // dialog shown after executeAsync is hidden in this callback.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject user, GraphResponse response) {
                        // A missing email still completes the login, with emailFromSocialLogin
                        // unchanged.
                        if (user != null && user.has("email")) {
                            try {
                                emailFromSocialLogin = user.getString("email");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        hideProgressDialog();
                        onFacebookLoggedIn(loginResult.getAccessToken().getToken());
                    }

                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,option,email");
                request.setParameters(parameters);
                request.executeAsync();
                showProgressDialog();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // Resets the request flag and stores the logged-out state, so the preference does
                // not say logged in after a failed attempt.
                hideProgressDialog();
                Toast.makeText(SocialNetworksBaseActivity.this, R.string.error_fb1, Toast.LENGTH_SHORT).show();
                mUserRequestFBLogin = false;
                AppUtils.getEditor(getApplicationContext())
                        .putBoolean(ConstantValuesFB.PREFERENCE_FACEBOOK_IS_LOGGED_IN, false).commit();
            }
        });
    }
}
