package com.ixlaza;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.tiktok.open.sdk.auth.AuthApi;
import com.tiktok.open.sdk.auth.AuthResponse;

/**
 * The activity of the React Native shell. It loads React Native when it starts, hands web links (email
 * click-tracking links) to BrazeLinkResolver, which re-delivers them resolved, and answers the TikTok sign-in
 * that TikTokHelperModule starts: the redirect to the redirect URI arrives here and goes to the stored callback.
 */
public class MainActivity extends ReactActivity {

    private final BrazeLinkResolver brazeLinkResolver = new BrazeLinkResolver();
    /** The intent handed to BrazeLinkResolver; it comes back resolved through onNewIntent. */
    private Intent brazeIntent;

    private AuthApi tikTokOpenApi;
    private String tiktokCodeVerifier;
    private String tiktokRedirectURI;
    private Callback tikTokAuthCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ReactNativeLoader.loadReactNative(getApplicationContext());
        super.onCreate(savedInstanceState);
        if (isWebLink(getIntent())) {
            brazeIntent = getIntent();
            brazeLinkResolver.resolveBrazeLink(this, getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (tikTokOpenApi != null) {
            AuthResponse response = tikTokOpenApi.getAuthResponseFromIntent(intent, tiktokRedirectURI);
            if (response != null) {
                onTikTokAuthResponse(response);
                return;
            }
        }
        if (intent != brazeIntent && isWebLink(intent)) {
            brazeIntent = intent;
            brazeLinkResolver.resolveBrazeLink(this, intent);
            return;
        }
        super.onNewIntent(intent);
    }

    /**
     * Calls back once: (null, {authCode, state, grantedPermissions, codeVerifier, redirectUri}) on success, so the
     * code can be exchanged with the verifier, or (errorMsg) on failure.
     */
    private void onTikTokAuthResponse(AuthResponse response) {
        Callback callback = tikTokAuthCallback;
        if (response.getErrorCode() == 0) {
            WritableMap result = Arguments.createMap();
            result.putString("authCode", response.getAuthCode());
            result.putString("state", response.getState());
            result.putString("grantedPermissions", response.getGrantedPermissions());
            result.putString("codeVerifier", tiktokCodeVerifier);
            result.putString("redirectUri", tiktokRedirectURI);
            callback.invoke(null, result);
        } else {
            callback.invoke(response.getErrorMsg());
        }
        tikTokOpenApi = null;
        tiktokCodeVerifier = null;
        tiktokRedirectURI = null;
        tikTokAuthCallback = null;
    }

    private static boolean isWebLink(Intent intent) {
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null
                && ("http".equals(intent.getData().getScheme()) || "https".equals(intent.getData().getScheme()));
    }

    public void setTikTokOpenApi(AuthApi tikTokOpenApi) {
        this.tikTokOpenApi = tikTokOpenApi;
    }

    public void setTiktokCodeVerifier(String tiktokCodeVerifier) {
        this.tiktokCodeVerifier = tiktokCodeVerifier;
    }

    public void setTiktokRedirectURI(String tiktokRedirectURI) {
        this.tiktokRedirectURI = tiktokRedirectURI;
    }

    public void setTikTokAuthCallback(Callback tikTokAuthCallback) {
        this.tikTokAuthCallback = tikTokAuthCallback;
    }
}
