/*
 * Starts a TikTok OAuth login from JavaScript using the TikTok Open SDK with PKCE. startAuthFlow
 * generates a code verifier and builds an auth request from the caller's client key, scopes, state
 * and redirect URI. Before calling authorize, it stores the API instance, verifier, redirect URI
 * and JavaScript callback on MainActivity. The result is delivered to MainActivity rather than
 * this module, so those setters must run before authorize, and the callback is never invoked here.
 */
package com.ixlaza;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tiktok.open.sdk.auth.AuthApi;
import com.tiktok.open.sdk.auth.AuthRequest;
import com.tiktok.open.sdk.auth.utils.PKCEUtils;

public class TikTokHelperModule extends ReactContextBaseJavaModule {

    TikTokHelperModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "TikTokHelperModule";
    }

    @ReactMethod
    public void startAuthFlow(String tikTokClientKey, String scopes, String state, String redirectUri, boolean chromeTabFlow, Callback callback) {
        // Casting the current activity throws if it is not MainActivity, before anything is stored
        // or started.
        AuthApi tikTokOpenApi = new AuthApi((MainActivity) this.getReactApplicationContext().getCurrentActivity());
        // PKCE needs this same verifier when the returned authorization code is exchanged, so it
        // goes into the request and is also kept on MainActivity.
        String codeVerifier = PKCEUtils.INSTANCE.generateCodeVerifier();
        AuthRequest request = new AuthRequest(
                tikTokClientKey,
                scopes,
                redirectUri,
                codeVerifier,
                false,
                state,
                null
        );

        // Store the TikTok Open API instance, the PKCE code we generated, the redirectUri and our
        // callback on MainActivity, which reacts to the result of the TikTok OAuth flow
        MainActivity mainActivity = (MainActivity)this.getReactApplicationContext().getCurrentActivity();
        mainActivity.setTikTokOpenApi(tikTokOpenApi);
        mainActivity.setTiktokCodeVerifier(codeVerifier);
        mainActivity.setTiktokRedirectURI(redirectUri);
        mainActivity.setTikTokAuthCallback(callback);

        // chromeTabFlow chooses a Chrome Custom Tab login instead of handing off to the installed
        // TikTok app.
        tikTokOpenApi.authorize(request, chromeTabFlow ? AuthApi.AuthMethod.ChromeTab : AuthApi.AuthMethod.TikTokApp);
    }
}
